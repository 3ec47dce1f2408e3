/*
 * Singleton holding seven style tokens. The first three reuse Sentinels' shared tokens, while the
 * other four are new Token instances created once when the class loads.
 */
package app.status;

import events.Instance;
import events.Sentinels;
import events.Token;

public final class Styles {

    public static final Styles INSTANCE = new Styles();

    public static final Token primaryStyle;
    public static final Token secondaryStyle;
    public static final Token tertiaryStyle;
    public static final Token accentStyle;
    public static final Token titleStyle;
    public static final Token bodyStyle;
    public static final Token captionStyle;

    static {
        // The static block runs once at class load, so each token keeps the same identity for the
        // life of the process.
        primaryStyle = Sentinels.FIRST_TOKEN;
        secondaryStyle = Sentinels.SECOND_TOKEN;
        tertiaryStyle = Sentinels.THIRD_TOKEN;
        accentStyle = new Token();
        titleStyle = new Token();
        bodyStyle = new Token();
        captionStyle = new Token();
    }
}
