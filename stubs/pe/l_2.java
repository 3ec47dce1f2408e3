// Stand-in for kotlin.text.StringsKt helpers (minified name used by the code).
package pe;

import java.util.List;

public final class l_2 {
    private l_2() {
    }

    /** CharSequence.split(delimiters): no ignoreCase, no limit. */
    public static List<String> T(CharSequence text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }

    /** CharSequence.trim(): without leading and trailing whitespace. */
    public static CharSequence Y(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** CharSequence.contains(other, ignoreCase). */
    public static boolean w(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
