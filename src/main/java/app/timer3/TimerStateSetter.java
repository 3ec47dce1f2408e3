/*
 * One callback class serves six property writes on a TimerController's TimerState, chosen by the
 * kind given at construction. TimerController.applyChanges and applyDefaults create one per
 * property; each call casts its argument, stores it on the entity and returns Unit.
 */
package app.timer3;

import app.callback.AlertConfig;

import color.ArgbColor;

import app.duration.DurationFormat;

import app.icons.Resource;

import codec.RuleCodec;

import functions.Consumer;

import lambdas.BaseCallback;

import model.TransactionalEntity;

import kotlin.Unit;

import util.Checks;

public final class TimerStateSetter extends BaseCallback implements Consumer {
    public final int kind;
    public final TimerController controller;

    public TimerStateSetter(TimerController controller, int kind) {
        super(1);
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        TransactionalEntity controller = this.controller;
        // Kinds 0 to 4 set colour, name, icon, allowOverrun and ringtone; any other kind,
        // including the 5 callers use, takes the default branch. Colour, name and rule reject
        // null, while icon and ringtone accept it.
        switch (kind) {
            case 0: {
                ArgbColor color = (ArgbColor) obj;
                Checks.checkNotNull(color, "it");
                ((TimerState) controller.entity).colorScheme = color;
                return unit;
            }
            case 1: {
                String str = (String) obj;
                Checks.checkNotNull(str, "it");
                ((TimerState) controller.entity).name = str;
                return unit;
            }
            case 2: {
                ((TimerState) controller.entity).icon = (Resource) obj;
                return unit;
            }
            case 3: {
                boolean booleanValue = (Boolean) obj;
                ((TimerState) controller.entity).allowOverrun = booleanValue;
                return unit;
            }
            case 4: {
                ((TimerState) controller.entity).ringtone = (DurationFormat) obj;
                return unit;
            }
            default: {
                AlertConfig rule = (AlertConfig) obj;
                Checks.checkNotNull(rule, "it");
                ((TimerState) controller.entity).repeatRule = RuleCodec.fromRule(rule);
                return unit;
            }
        }
    }
}
