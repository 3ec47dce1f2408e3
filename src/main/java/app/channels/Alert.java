/*
 * Holds one alert entry: a required code plus an optional title and URI, with two shared default
 * registries kept as static constants.
 */
package app.channels;

import registry.Registry;
import android.net.Uri;
import registry.EnumRegistry;
import util.Checks;

public final class Alert {
    public static final EnumRegistry DEFAULT_PRIORITY = new EnumRegistry(18, 0);
    public static final Registry DEFAULT_ICON = new Registry(21);

    public final String code;
    public final String title;
    public final Uri uri;

    /**
     * Only code is checked for null; title and uri are stored exactly as passed, so either may be
     * null.
     */
    public Alert(String code, String title, Uri uri) {
        Checks.checkNotNullParameter(code, "code");
        this.code = code;
        this.title = title;
        this.uri = uri;
    }
}
