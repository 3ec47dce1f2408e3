/*
 * Static helpers: two that pass a failure on to ArgsBuilder.fail under a code, and listOf.
 */
package helpers;

import java.util.Arrays;
import java.util.List;

import app.job.ArgsBuilder;

/**
 * Small shared helpers: failing on a value the code can't take, and a fixed list of strings.
 */
public final class Helpers {

    private Helpers() {
    }

    /** Fails on a value that is not one of those accepted, under the given code. */
    public static void throwInvalid(Object value, String code) {
        ArgsBuilder.fail(value, code);
    }

    /** Fails on a case that can't happen, under the given code. */
    public static void throwUnexpected(String code) {
        ArgsBuilder.fail(code);
    }

    public static List<String> listOf(String[] items) {
        // Arrays.asList keeps the array behind the list: the size is fixed, and a write to either
        // one shows in the other.
        return Arrays.asList(items);
    }
}
