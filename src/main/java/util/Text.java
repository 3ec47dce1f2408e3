/*
 * Static-only holder; the StringBuilder belongs to the caller and keeps its text across calls.
 */
package util;

/** String building helpers. */
public final class Text {

    private Text() {
    }

    /** Appends first and second to the builder and returns the whole text built so far. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
