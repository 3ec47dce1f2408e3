/*
 * Holds a singleton and five tokens. The first three are copied from the static Sentinels tokens,
 * and the last two are new Token instances created once, when the class loads.
 */
package app.timer.state;

import events.Instance;

import events.Sentinels;

import events.Token;

public final class Defaults {
    public static final Defaults INSTANCE;
    public static final Token FIRST_TOKEN;
    public static final Token SECOND_TOKEN;
    public static final Token THIRD_TOKEN;
    public static final Token FOURTH_TOKEN;
    public static final Token FIFTH_TOKEN;

    static {
        INSTANCE = new Defaults();
        Sentinels sentinels = Instance.SENTINEL;
        sentinels.getClass();
        FIRST_TOKEN = Sentinels.FIRST_TOKEN;
        sentinels.getClass();
        SECOND_TOKEN = Sentinels.SECOND_TOKEN;
        sentinels.getClass();
        THIRD_TOKEN = Sentinels.THIRD_TOKEN;
        FOURTH_TOKEN = new Token();
        FIFTH_TOKEN = new Token();
    }
}
