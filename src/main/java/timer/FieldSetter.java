/*
 * Routes one incoming value into one field of the TimerState held by a TimerController, and the
 * index given at construction chooses that field. TimerController.bind creates nine instances,
 * indexes 0 to 8, and registers each with a ResourceCache key through get. Each call to invoke
 * casts the value to the field's type and stores it directly on the controller's entity.
 */
package timer;

import app.callback.AlertConfig;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.icons.Resource;
import lambdas.BaseCallback;
import codec.RuleCodec;
import color.ArgbColor;
import functions.Consumer;
import yd.i_2;

/**
 * Writes a value into the timer state field selected by the index.
 */
public final class FieldSetter extends BaseCallback implements Consumer {
    /**
     * Fixed for the life of the instance; it drives both switches below and the one inside assign.
     */
    public final int index;
    /**
     * Its entity is cast to TimerState on every write, so an entity of any other type throws
     * ClassCastException.
     */
    public final TimerController controller;

    /**
     * Instantiates a new FieldSetter.
     *
     * @param controller the controller
     * @param index the index
     */
    public FieldSetter(final TimerController controller, final int index) {
        super(1);
        this.index = index;
        this.controller = controller;
    }

    /**
     * Shared by index 1 and the default branch of invoke: index 1 writes name, and every other
     * index writes label.
     */
    public final void assign(String value) {
        switch (this.index) {
        case 1: {
            ((TimerState) this.controller.entity).name = value;
            return;
        } default: {
            ((TimerState) this.controller.entity).label = value;
        }
        }

    }

    /**
     * A value of the wrong type throws ClassCastException before any field changes. The same
     * constant i_2.a is returned for every index. No alarms are recomputed here.
     */
    @Override
    public final Object invoke(final Object value) {
        i_2 result;
        switch (this.index) {
        case 0: {
            ((TimerState) this.controller.entity).kind = (ArgbColor) value;
            result = i_2.a;
            break;
        }
        case 1:
            this.assign((String) value);
            result = i_2.a;
            break;
        case 2: {
            ((TimerState) this.controller.entity).icon = (Resource) value;
            result = i_2.a;
            break;
        }
        case 3: {
            // Unboxing a null value throws NullPointerException; the inner switch sends index 3 to
            // autoFinalize.
            boolean flag = (Boolean) value;
            switch (this.index) {
            case 3: {
                ((TimerState) this.controller.entity).autoFinalize = flag; break;
            }default: {
                ((TimerState) this.controller.entity).interval = flag;
            }
            }

            result = i_2.a;
            break;
        }
        case 4: {
            ((TimerState) this.controller.entity).duration = (Duration) value;
            result = i_2.a;
            break;
        }
        case 5: {
            ((TimerState) this.controller.entity).limit = (DurationFormat) value;
            result = i_2.a;
            break;
        }
        case 6: {
            // Same unboxing as index 3, but here the inner switch takes its default arm, so index
            // 6 writes interval.
            boolean flag = (Boolean) value;
            switch (this.index) {
            case 3: {
                ((TimerState) this.controller.entity).autoFinalize = flag; break;
            }default: {
                ((TimerState) this.controller.entity).interval = flag;
            }
            }

            result = i_2.a;
            break;
        }
        case 7: {
            ((TimerState) this.controller.entity).repeatRule = RuleCodec.fromConfig((AlertConfig) value);
            result = i_2.a;
            break;
        }default: {
            // Index 8 and any index outside 0 to 7 land here and write label.
            this.assign((String) value);
            result = i_2.a;
        }
        }

        return result;
    }
}
