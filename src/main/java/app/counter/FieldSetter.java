/*
 * Writes one edited value into the CounterState of a CounterItem, choosing the field by an index
 * fixed at construction. CounterItem.bind creates seven of these, one per style, and hands each to
 * the resource cache. invoke receives the new value and returns Unit.
 */
package app.counter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import model.TransactionalEntity;

import color.ArgbColor;

import app.icons.Resource;

import app.status.CounterMode;

// Stores an edited value into the counter field selected by "field"
public final class FieldSetter extends Lambda implements functions.Consumer {
    public final int field;
    /**
     * invoke reads owner.entity at call time, so it writes into whatever entity the owner holds
     * then.
     */
    public final CounterItem owner;

    public FieldSetter(CounterItem owner, int which) {
        super(1);
        this.field = which;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue;
        Unit unit = Unit.INSTANCE;
        // The cast in each case must match the value type for that index; a mismatched value
        // throws ClassCastException.
        int which = this.field;
        TransactionalEntity target = this.owner;
        switch (which) {
            case 0:
                ArgbColor color = (ArgbColor) obj;
                CounterState storage = (CounterState) target.entity;
                storage.kind = color;
                return unit;
            case 1:
                String text = (String) obj;
                CounterState storage2 = (CounterState) target.entity;
                storage2.title2 = text;
                return unit;
            case 2:
                Resource resource = (Resource) obj;
                CounterState storage3 = (CounterState) target.entity;
                storage3.icon = resource;
                return unit;
            case 3:
                CounterMode state = (CounterMode) obj;
                ((CounterState) target.entity).state = state;
                return unit;
            case 4:
                // Index 4 takes the inner case 4 and writes step.
                intValue = ((Number) obj).intValue();
                switch (which) {
                    case 4:
                        ((CounterState) target.entity).step = intValue;
                        break;
                    default:
                        ((CounterState) target.entity).startValue = intValue;
                        break;
                }
                return unit;
            case 5:
                // Index 5 falls to the inner default and writes startValue; any Number is accepted
                // and truncated by intValue(), so 2.9 becomes 2.
                intValue = ((Number) obj).intValue();
                switch (which) {
                    case 4:
                        ((CounterState) target.entity).step = intValue;
                        break;
                    default:
                        ((CounterState) target.entity).startValue = intValue;
                        break;
                }
                return unit;
            default:
                // Index 6, and any other index, writes goal; null is allowed and clears it.
                Integer goal = (Integer) obj;
                ((CounterState) target.entity).goal = goal;
                return unit;
        }
    }
}
