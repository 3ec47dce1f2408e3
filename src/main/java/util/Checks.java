/*
 * Shared static helpers used across the app. The null checks throw NullPointerException or
 * UninitializedPropertyAccessException after sanitizeStackTrace strips this class's frames, so a
 * trace starts at the code that passed the null. The many same-signature names just delegate to a
 * few core methods. The rest cover equality, map sizing, closing with suppressed errors, log tags
 * from class names, dp to pixels, lazy values, start of day and UI-thread posting.
 */
package util;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Closeable;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function0;

/**
 * The app's small shared helpers: the null checks the Kotlin compiler inserts (the same checks and
 * messages as kotlin.jvm.internal.Intrinsics), plus log tags, dp sizes, map sizing, closing and lazy
 * values.
 */
public final class Checks {

    private Checks() {
    }

    // ---- null checks (kotlin.jvm.internal.Intrinsics) ----

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw sanitizeStackTrace(new NullPointerException());
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw sanitizeStackTrace(new NullPointerException(message));
        }
    }

    /**
     * checkPresent, checkInitialized, notNull and both one-argument require methods add nothing to
     * checkNotNull, so their traces and messages match it.
     */
    public static void checkPresent(Object object) {
        checkNotNull(object);
    }

    public static void checkInitialized(Object object) {
        checkNotNull(object);
    }

    public static void notNull(Object object) {
        checkNotNull(object);
    }

    public static void requireNonNull(Object object) {
        checkNotNull(object);
    }

    public static void requireNotNull(Object object) {
        checkNotNull(object);
    }

    /** A value a platform call returned, named by its expression, must not be null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // For example, a null with expression "getString(...)" gives the message
            // "getString(...) must not be null".
            throw sanitizeStackTrace(new NullPointerException(expression + " must not be null"));
        }
    }

    /**
     * This method and the seven below are pure aliases of checkNotNullExpressionValue.
     */
    public static void checkExpressionValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkResult(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkReturn(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** A parameter declared non-null must not be null; the message names the calling method. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            // Thrown from a helper so the message can name the caller found on the stack.
            throwParameterIsNullNPE(paramName);
        }
    }

    /**
     * The aliases down to requireNonNull(Object, String) all end in checkNotNullParameter, adding
     * only Checks frames that sanitizeStackTrace drops.
     */
    public static void checkParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void requireParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void notNullParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void requireNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void requireNonNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    private static void throwParameterIsNullNPE(String paramName) {
        StackTraceElement caller = null;
        // A fresh Throwable records the current stack. The first frame from another class is the
        // method that received the null, since every frame above it (this method,
        // checkNotNullParameter and any alias) belongs to Checks.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!Checks.class.getName().equals(element.getClassName())) {
                caller = element;
                break;
            }
        }
        String className = caller == null ? "?" : caller.getClassName();
        String methodName = caller == null ? "?" : caller.getMethodName();
        // Example: a null parameter "view" in a.Foo.bind gives "Parameter specified as non-null is
        // null: method a.Foo.bind, parameter view".
        throw sanitizeStackTrace(new NullPointerException("Parameter specified as non-null is null: method "
                + className + "." + methodName + ", parameter " + paramName));
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        // Example: propertyName "adapter" gives "lateinit property adapter has not been
        // initialized".
        throw sanitizeStackTrace(new UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized"));
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throwUninitialized(propertyName);
    }

    /** Drops this class's own frames from the top of the trace, so it starts at the caller. */
    private static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        return sanitizeStackTrace(Checks.class.getName(), throwable);
    }

    /** Drops the frames down to and including the last one of the named class. */
    public static <T extends Throwable> T sanitizeStackTrace(String classNameToDrop, T throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // -1 means no frame of the class was seen, so the copy below keeps the whole trace.
        int lastIntrinsic = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            // The last match, not the first, is kept, so every frame up to the outermost one of
            // the class is dropped.
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        // The trace [Checks.a, Checks.b, Foo.run, Main.main] gives lastIntrinsic 1 and a new array
        // of 4 - 1 - 1 = 2 frames, Foo.run and Main.main.
        StackTraceElement[] kept = new StackTraceElement[stackTrace.length - lastIntrinsic - 1];
        System.arraycopy(stackTrace, lastIntrinsic + 1, kept, 0, kept.length);
        throwable.setStackTrace(kept);
        return throwable;
    }

    // ---- equality and comparison ----

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and one null against a value is not; otherwise
        // first.equals(second) decides.
        return Objects.equals(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean checkEquals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int compare(long first, long second) {
        // Negative, zero or positive as first is below, equal to or above second.
        return Long.compare(first, second);
    }

    /** The larger of value and minimumValue (value itself when they are equal). */
    public static Comparable coerceAtLeast(Comparable value, Comparable minimumValue) {
        // value must be non-null and accept minimumValue in compareTo; coerceAtLeast(3, 5) gives 5
        // and coerceAtLeast(7, 5) gives 7.
        return value.compareTo(minimumValue) < 0 ? minimumValue : value;
    }

    public static Comparable atLeast(Comparable value, Comparable minimumValue) {
        return coerceAtLeast(value, minimumValue);
    }

    // ---- strings, maps, closing ----

    /** The second string followed by the first: concat(".txt", "a") gives "a.txt". */
    public static String concat(String suffix, String prefix) {
        return prefix + suffix;
    }

    /** An initial HashMap capacity that holds the given number of entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            // A negative size is handed back unchanged; a HashMap built with it throws
            // IllegalArgumentException.
            return expectedSize;
        }
        if (expectedSize < 3) {
            // Small sizes just get one spare slot: 2 gives 3.
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Divides by HashMap's default load factor 0.75 and adds one: 12 entries give 12 /
            // 0.75 + 1 = 17.
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        // Sizes of 2^30 and above give Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    /**
     * Closes the resource at the end of a use block. The error that ended the block, if any, stays
     * the one thrown: a failure to close is added to it as suppressed.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            // A null resource is skipped, so callers can close optional resources.
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                // Without an earlier error, the close failure itself is thrown, checked or not.
                Checks.<RuntimeException>rethrow(closeError);
            }
            // With an earlier error, this returns normally, leaving the caller to throw cause with
            // the close failure attached.
            cause.addSuppressed(closeError);
        }
    }

    /** Throws any throwable, checked ones too, without declaring it (as Kotlin code may). */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged and unwrapped.
        throw (T) throwable;
    }

    // ---- log tags ----

    /** The type of an object, for tagging log lines. */
    public static app.reflect.TypeRef resolveType(Object owner) {
        return new app.reflect.TypeRef(owner.getClass());
    }

    /** The tag log lines of an object carry: its class's simple name. */
    public static String tagOf(Object owner) {
        // A Class passed in is tagged by its own name rather than "Class".
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        String name = type.getSimpleName();
        // Anonymous classes have an empty simple name; the text after the last dot is used
        // instead, for example "Outer$1" from "a.b.Outer$1".
        if (name.isEmpty()) {
            String full = type.getName();
            name = full.substring(full.lastIndexOf('.') + 1);
        }
        return name;
    }

    public static String logTag(Object owner) {
        return tagOf(owner);
    }

    public static String logger(Object owner) {
        return tagOf(owner);
    }

    public static String getLogger(Object owner) {
        return tagOf(owner);
    }

    public static String loggerFor(Object owner) {
        return tagOf(owner);
    }

    // ---- sizes ----

    /** Density-independent pixels to pixels on this device's screen. */
    public static float dp(int dp) {
        // Uses the system display metrics, not an activity's; at density 2.0, dp(8) gives 16.0.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float px(int dp) {
        return dp(dp);
    }

    public static float dpToPx(int dp) {
        return dp(dp);
    }

    public static float toPixels(int dp) {
        return dp(dp);
    }

    // ---- lazy values ----

    /** A value computed by the initializer on first use, once, under a lock. */
    public static lazy.LazyValue lazy(Function0 initializer) {
        return new lazy.LazyValue(initializer);
    }

    public static lazy.LazyValue lazyOf(Function0 initializer) {
        return lazy(initializer);
    }

    // ---- dates ----

    /** The local midnight that starts the date's day, so two dates of one day give equal values. */
    public static Date dayOf(Date date) {
        // The calendar uses the default time zone, so "the day" is the device's local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Example: 14:35:10.250 becomes 00:00:00.000 of the same date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    // ---- UI thread ----

    /** Runs the task on the fragment's activity's UI thread; nothing when the fragment is detached. */
    public static void runOnUiThread(Fragment fragment, Function0 task) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and the task is then dropped without
        // running.
        if (activity != null) {
            // The method reference adapts Function0 to Runnable and discards the task's result.
            // runOnUiThread runs it at once when already on the UI thread and otherwise posts it.
            activity.runOnUiThread(task::invoke);
        }
    }

    public static void showTask(Fragment fragment, Function0 task) {
        runOnUiThread(fragment, task);
    }
}
