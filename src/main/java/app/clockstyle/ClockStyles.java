/*
 * Holds one token for each clock style. The three format styles reuse the shared Sentinels tokens
 * FIRST, SECOND and THIRD, while the three face styles get new Token objects of their own.
 */
package app.clockstyle;

import events.Instance;
import events.Sentinels;
import events.Token;

public final class ClockStyles {

    public static final ClockStyles INSTANCE;

    public static final Token dayNightStyle;
    public static final Token ampmStyle;
    public static final Token h24Style;
    public static final Token analogStyle;
    public static final Token digitalStyle;
    public static final Token generalStyle;

    static {
        INSTANCE = new ClockStyles();

        Sentinels sentinels = Instance.SENTINEL;

        sentinels.getClass();
        // The day/night, AM/PM and 24-hour styles are the same objects as Sentinels' first, second
        // and third tokens, so anything else using those tokens refers to these styles.
        dayNightStyle = Sentinels.FIRST_TOKEN;
        sentinels.getClass();
        ampmStyle = Sentinels.SECOND_TOKEN;
        sentinels.getClass();
        h24Style = Sentinels.THIRD_TOKEN;

        // Each new Token() call creates a separate object, so the three face tokens are distinct
        // from each other and from the sentinel tokens.
        analogStyle = new Token();
        digitalStyle = new Token();
        generalStyle = new Token();
    }

}
