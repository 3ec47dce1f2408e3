/*
 * Static text helpers with no shared state; each works on its arguments only and returns new
 * strings or ranges.
 */
package text;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** String helpers (Kotlin's text functions). */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        // The front is scanned until a non-whitespace character is found, then the back;
        // all-whitespace text leaves start past end and gives an empty subsequence.
        int end = text.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            int index = startFound ? end : start;
            boolean match = isWhitespace(text.charAt(index));
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        return text.subSequence(start, end + 1);
    }

    private static boolean isWhitespace(char c) {
        // Also counts Unicode space separators such as U+00A0, the no-break space, which
        // Character.isWhitespace excludes.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The value left-padded with '0' to the given length (longer values stay as they are). */
    public static String padStart(String value, int length) {
        if (length < 0) {
            throw new IllegalArgumentException("Desired length " + length + " is less than zero.");
        }
        // padStart("7", 3) gives "007", and padStart("1234", 3) gives "1234" unchanged.
        StringBuilder sb = new StringBuilder(Math.max(length, value.length()));
        for (int i = value.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(value).toString();
    }

    /** The part after the last '.', or missing when there is no dot. */
    public static String afterLastDot(String value, String missing) {
        int index = value.lastIndexOf('.');
        // afterLastDot("a.b.c", x) gives "c", and a trailing dot gives "".
        return index == -1 ? missing : value.substring(index + 1);
    }

    /**
     * Splits at each occurrence of any of the delimiters (the first delimiter that matches at a
     * position wins). The parts between are kept, empty ones too.
     */
    public static List<String> split(CharSequence text, String[] delimiters) {
        String value = text.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index = 0;
        outer:
        while (index <= value.length()) {
            for (String delimiter : delimiters) {
                // Empty delimiters are skipped, since they would match everywhere without moving
                // index.
                if (!delimiter.isEmpty() && value.startsWith(delimiter, index)) {
                    parts.add(value.substring(start, index));
                    index += delimiter.length();
                    start = index;
                    continue outer;
                }
            }
            index++;
        }
        // The last part is always added, so empty text gives a list holding one empty string.
        parts.add(value.substring(start));
        return parts;
    }

    public static boolean startsWith(String value, String prefix) {
        return value.startsWith(prefix);
    }

    /**
     * Whether length characters of value from thisOffset match other from otherOffset.
     */
    public static boolean regionMatches(int thisOffset, int otherOffset, int length, String value,
                                        String other, boolean ignoreCase) {
        // The arguments are reordered for String.regionMatches, which returns false instead of
        // throwing when an offset or length runs out of range.
        return value.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    /** The value with its first character in upper case. */
    public static String capitalize(String value) {
        if (value.length() > 0 && Character.isLowerCase(value.charAt(0))) {
            // Only a lowercase first character is changed; the root locale keeps the result
            // independent of the device language.
            return value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
        }
        return value;
    }
}
