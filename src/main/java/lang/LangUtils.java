/*
 * Three static helpers. areEqual treats two nulls as equal and otherwise uses the first value's
 * equals.
 */
package lang;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small language helpers: null-safe equality, a log tag for an object and closing a stream while
 * a failure is already under way.
 */
public final class LangUtils {
    private LangUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * The tag is the simple name of the object's class.
     */
    public static String tagOf(Object owner) {
        // A null owner throws NullPointerException, and an anonymous class gives an empty tag.
        return owner.getClass().getSimpleName();
    }

    /**
     * Closes the stream. With a cause, a failure of close is added to it as suppressed instead of
     * replacing it; without one, the failure of close is thrown.
     */
    public static void closeWithCause(Closeable closeable, Throwable cause) throws IOException {
        // A null stream needs no closing, so the call does nothing.
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
