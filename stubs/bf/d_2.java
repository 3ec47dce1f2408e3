/** Stands for OkHttp's media type parser: a(text) is MediaType.get (IllegalArgumentException if bad). */
package bf;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import af.s_2;

public final class d_2 {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);

    private d_2() {
    }

    public static s_2 a(String mediaType) {
        Matcher matcher = TYPE_SUBTYPE.matcher(mediaType);
        if (!matcher.lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + mediaType + '"');
        }
        String rest = mediaType.substring(matcher.end()).trim();
        // Parameters after the ';' are neither checked nor read here, unlike MediaType.get, which
        // rejects a malformed one.
        if (!rest.isEmpty() && !rest.startsWith(";")) {
            throw new IllegalArgumentException("Parameter is not formatted correctly: \"" + rest + "\" for: \"" + mediaType + '"');
        }
        return new s_2(mediaType, matcher.group(1).toLowerCase(Locale.US), matcher.group(2).toLowerCase(Locale.US));
    }
}
