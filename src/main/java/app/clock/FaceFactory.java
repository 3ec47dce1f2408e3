/*
 * Builds one of three time views for a TimeComplication, chosen by kind and created with the
 * owner's context. The ClockView built here is the app.clock2 type imported above, not the
 * ClockView of this package.
 */
package app.clock;

import android.content.Context;

import app.clock2.ClockView;
import app.clock2.CompactTimerView;
import app.clock2.TimerCardView;
import functions.Action;
import lambdas.BaseCallback;
import util.Checks;

public final class FaceFactory extends BaseCallback implements Action {

    public final TimeComplication owner;
    /**
     * 0 builds a ClockView, 1 a TimerCardView, and any other value a CompactTimerView.
     */
    public final int kind;

    public FaceFactory(TimeComplication owner, int i) {
        super(0);
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                Context context = owner.getContext();
                Checks.checkExpressionValue(context, "getContext(...)");
                return new ClockView(context);
            case 1:
                Context context2 = owner.getContext();
                Checks.checkExpressionValue(context2, "getContext(...)");
                return new TimerCardView(context2);
            default:
                Context context3 = owner.getContext();
                Checks.checkExpressionValue(context3, "getContext(...)");
                return new CompactTimerView(context3);
        }
    }
}
