/*
 * Holds shared timer tokens. The three duration tokens reuse the first, second and third tokens of
 * Instance.SENTINEL, while each of the six state tokens is created here as a separate object.
 * INSTANCE is the object that TimerContract.DEF points to.
 */
package timer4;

import events.Instance;
import events.Token;

public final class TimerDefaults {

    public static final TimerDefaults INSTANCE = new TimerDefaults();

    public static final Token WORK_DURATION = Instance.SENTINEL.FIRST_TOKEN;

    public static final Token BREAK_DURATION = Instance.SENTINEL.SECOND_TOKEN;

    public static final Token LONG_BREAK_DURATION = Instance.SENTINEL.THIRD_TOKEN;

    public static final Token IDLE_STATE = new Token();

    public static final Token WORK_STATE = new Token();

    public static final Token BREAK_STATE = new Token();

    public static final Token LONG_BREAK_STATE = new Token();

    public static final Token PAUSE_STATE = new Token();

    public static final Token WAIT_STATE = new Token();
}
