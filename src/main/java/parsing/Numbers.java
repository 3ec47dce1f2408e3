/*
 * Wraps Integer.parseInt so bad input gives null instead of an exception. A null text, and text
 * with spaces around it, both come back null.
 */
package parsing;

/**
 * Reads whole numbers typed by the user.
 */
public final class Numbers {

    private Numbers() {
    }

    /**
     * The decimal int the text holds (an optional sign, then digits), or null when it holds
     * anything else or the number is out of int range.
     */
    public static Integer parseIntOrNull(String text) {
        try {
            return Integer.parseInt(text, 10);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
