/*
 * Appends two strings to a builder that already holds the start of a text and returns the whole
 * text. The three methods differ only in their parameter names, and the builder keeps the appended
 * pieces afterwards.
 */
package app.job;

/**
 * String building as compiled string templates leave it: the pieces are appended to the builder
 * that already holds the start of the text, and the whole text is returned.
 */
public final class UriCodec {

    /**
     * No instances; only the static methods are used.
     */
    private UriCodec() {
    }

    /** sb + value + suffix. */
    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** sb + first + second. */
    public static String append(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /** sb + separator + value. */
    public static String join(StringBuilder sb, String separator, String value) {
        sb.append(separator);
        sb.append(value);
        return sb.toString();
    }
}
