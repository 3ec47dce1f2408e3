/*
 * Supplies two callbacks to TimeValueActivity, chosen by index. Index 0 takes a chosen
 * DurationFormat and writes it into the activity's format view with true as the flag. Any other
 * index turns a DurationFormat into its unit label through UnitPickerHelper.
 */
package app.countdown.editor;

import com.priteria.multitimer.use.ui.insteditor.countdown.TimeValueActivity;

import kotlin.Unit;
import app.duration.DurationFormat;
import functions.Consumer;
import lambdas.BaseCallback;
import property.PropertyValueView;
import app.units.UnitPickerHelper;
import util.Checks;

public final class TimeValueLambda
extends BaseCallback
implements Consumer {
    public final int index;
    public final TimeValueActivity activity;

    public TimeValueLambda(TimeValueActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        // The first branch returns Unit.INSTANCE as a completion value, while the other returns
        // the label itself; both reject a null format.
        switch (this.index) {
        case 0: {
            DurationFormat format = (DurationFormat) object;
            Checks.checkParameter(format, "it");
            PropertyValueView propertyValueView = this.activity.formatView;
            if (propertyValueView == null) {
                Checks.throwUninitialized("mTimeFormatView");
                throw null;
            }
            // Passes true to setValue, the same as the user-picked results in
            // EditorResultCallback.
            propertyValueView.setValue(format, true);
            return Unit.INSTANCE;
        }
        default: {
            DurationFormat format = (DurationFormat) object;
            Checks.checkParameter(format, "it");
            return UnitPickerHelper.getUnitLabel(this.activity, format);
        }
        }
    }
}
