/*
 * One callback class serves three settings: index chooses whether an incoming value is written to
 * the owning controller's TimerState as its color, its name or its icon. StopwatchController.bind
 * creates one per index and hands each to the cache.
 */
package app.timer4;

import app.icons.Resource;
import kotlin.Unit;
import lambdas.BaseCallback;
import color.ArgbColor;
import functions.Consumer;
import util.Checks;

public final class StateUpdater extends BaseCallback implements Consumer {
    public final int index;
    public final StopwatchController owner;

    public StateUpdater(StopwatchController owner, int n) {
        super(1);
        this.index = n;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Unit result;
        // Indexes 0 and 1 reject a null value, while any other index, 2 included, stores the value
        // as the icon with no null check. A value of the wrong type fails with ClassCastException
        // at the cast.
        switch (this.index) {
            case 0:
                ArgbColor color = (ArgbColor) value;
                Checks.checkParameterIsNotNull(color, "it");
                ((TimerState) this.owner.entity).color = color;
                result = Unit.INSTANCE;
                break;
            case 1:
                String name = (String) value;
                Checks.checkParameterIsNotNull(name, "it");
                ((TimerState) this.owner.entity).name = name;
                result = Unit.INSTANCE;
                break;
            default:
                Resource icon = (Resource) value;
                ((TimerState) this.owner.entity).icon = icon;
                result = Unit.INSTANCE;
        }

        return result;
    }
}
