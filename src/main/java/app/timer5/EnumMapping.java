/*
 * Fills two lookup tables indexed by enum ordinal in a static initializer and publishes only the
 * BreakType table.
 */
package app.timer5;

import timer4.BreakType;
import timer4.TimerState;

// Ordinal lookup tables for the timer enums.
public abstract class EnumMapping {

    /**
     * Maps BreakType ordinals 0, 1 and 2 to codes 1, 2 and 3; any later ordinal keeps the default
     * 0.
     */
    public static final int[] BREAK_TYPE_CODES;

    static {
        // Same scheme for TimerState: ordinal 1 maps to 1, 0 to 2, 3 to 3 and 2 to 4.
        int[] stateCodes = new int[TimerState.values().length];
        try {
            stateCodes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateCodes[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateCodes[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateCodes[2] = 4;
        } catch (NoSuchFieldError e) {}
        int[] breakCodes = new int[BreakType.values().length];
        try {
            breakCodes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            breakCodes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            breakCodes[2] = 3;
        } catch (NoSuchFieldError e) {}
        BREAK_TYPE_CODES = breakCodes;
    }
}
