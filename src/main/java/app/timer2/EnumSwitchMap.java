/*
 * Builds ordinal-to-case lookup tables in a static initializer, so that a switch over an enum can
 * branch on small case numbers. Every entry that is not set stays 0. Each write is wrapped in a
 * NoSuchFieldError catch, so an entry that fails to resolve is left at 0 instead of stopping class
 * loading. TimerController.toEvent reads the published table.
 */
package app.timer2;

import timer.model.TimerAction;
import timer4.BreakType;

public abstract class EnumSwitchMap {
    /**
     * Indexed by TimerAction ordinal; the value is the case number that toEvent switches on.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] breakTypeMap = new int[BreakType.values().length];
        try {
            breakTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            breakTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            breakTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] stateMap = new int[timer4.TimerState.values().length];
        try {
            stateMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        int[] eventTypeMap = new int[TimerAction.values().length];
        try {
            // TimerAction ordinal 6 maps to case 1, for which toEvent returns null. Every other type
            // maps to 0 and is decoded.
            eventTypeMap[6] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = eventTypeMap;
    }
}
