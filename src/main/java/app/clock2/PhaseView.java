/*
 * Shows the current day phase as a marker that fills the view's height and is centered across its
 * width. setPhase creates a new PhaseDrawable for the phase, and setTintColor stores the color.
 * onDraw sizes, tints and draws the current drawable.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import util.Checks;

public final class PhaseView extends View {
    public PhaseDrawable drawable;
    public DayPhase phase;
    public Integer tintColor;

    public PhaseView(Context context) {
        super(context);
    }

    public final DayPhase getPhase() {
        return this.phase;
    }

    public final Integer getTintColor() {
        return this.tintColor;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Integer num = this.tintColor;
        if (num != null) {
            int intValue = num.intValue();
            PhaseDrawable phaseDrawable = this.drawable;
            // Both a tint and a drawable are needed before anything is drawn.
            if (phaseDrawable == null) {
                return;
            }
            // Width comes from the drawable at the view height. For example, a 100×40 view with a
            // square marker gives left (100 − 40)/2 = 30 and bounds 30,0,70,40.
            int measure = (int) phaseDrawable.measure(getHeight());
            int width = (getWidth() - measure) / 2;
            phaseDrawable.setBounds(width, 0, width + measure, getHeight());
            phaseDrawable.setTint(intValue);
            phaseDrawable.draw(canvas);
        }
    }

    public final void setPhase(DayPhase dayPhase) {
        if (dayPhase == this.phase) {
            return;
        }
        this.phase = dayPhase;
        // A null phase is stored, but the earlier drawable stays and no redraw is requested.
        if (dayPhase != null) {
            Context context = getContext();
            Checks.checkNotNullExpressionValue(context, "getContext(...)");
            this.drawable = this.phase.createDrawable(context);
            invalidate();
        }
    }

    public final void setTintColor(Integer num) {
        this.tintColor = num;
        invalidate();
    }
}
