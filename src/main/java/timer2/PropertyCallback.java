/*
 * Lets one class serve every property editor of a timer: each instance fixes an index at
 * construction, and invoke writes the edited value straight into the ResultCallback the controller
 * holds, changing the model in place. super(1) gives the callback an arity of one, and invoke
 * always answers Unit.
 */
package timer2;

import java.util.List;

import app.duration.DurationFormat;
import app.icons.Resource;
import color.ArgbColor;
import functions.Consumer;
import kotlin.Unit;
import lambdas.BaseCallback;

/**
 * Writes one edited property into the timer's model. The index selects the field: 0 color, 1 name,
 * 2 icon, 3 format, any other index the intervals.
 */
public final class PropertyCallback extends BaseCallback implements Consumer {

    public final TimerController controller;
    public final int index;

    public PropertyCallback(TimerController controller, int index) {
        super(1);
        this.controller = controller;
        this.index = index;
    }

    /**
     * The value must have the type of the selected field, otherwise the cast throws.
     */
    @Override
    public final Object invoke(Object value) {
        // controller.entity must already be a ResultCallback when the edit arrives, or this cast
        // throws.
        ResultCallback model = (ResultCallback) controller.entity;
        switch (index) {
            case 0:
                model.color = (ArgbColor) value;
                break;
            case 1:
                model.name = (String) value;
                break;
            case 2:
                model.icon = (Resource) value;
                break;
            case 3:
                model.format = (DurationFormat) value;
                break;
            // Index 4, 7 or -1 alike end here.
            default:
                model.intervals = (List) value;
                break;
        }
        return Unit.INSTANCE;
    }
}
