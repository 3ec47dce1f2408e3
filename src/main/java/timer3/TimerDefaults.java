/*
 * Singleton holding shared timer tokens. Three reuse the sentinel tokens from Sentinels, and five
 * are new Token instances created once during class initialization, so each one is a single shared
 * identity.
 */
package timer3;

import events.Instance;
import events.Sentinels;
import events.Token;

public final class TimerDefaults {

    public static final TimerDefaults INSTANCE;

    public static final Token primary;
    public static final Token secondary;
    public static final Token accent;

    public static final Token first;
    public static final Token second;
    public static final Token third;
    public static final Token fourth;
    public static final Token fifth;

    static {
        // INSTANCE is created first in the static block, before any token field is assigned.
        INSTANCE = new TimerDefaults();
        Sentinels sentinel = Instance.SENTINEL;
        primary = Sentinels.FIRST_TOKEN;
        secondary = Sentinels.SECOND_TOKEN;
        accent = Sentinels.THIRD_TOKEN;

        first = new Token();
        second = new Token();
        third = new Token();
        fourth = new Token();
        fifth = new Token();
    }
}
