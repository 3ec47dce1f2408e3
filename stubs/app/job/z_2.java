// Stand-in for Kotlin stdlib helpers (CollectionsKt listOf/lastIndex), Preconditions.checkNotNull and
// small log/error helpers that the minifier merged into one class (minified name used by the code).
package app.job;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import java.util.List;

public final class z_2 {
    private z_2() {
    }

    /** listOf(vararg elements): a read-only list of the elements. */
    public static <T> List<T> e0(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** listOf(element): a read-only list of one element. */
    public static <T> List<T> d0(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** List.lastIndex: size - 1, so -1 for an empty list. */
    public static int O(List list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    /** Preconditions.checkNotNull(reference): the reference, or NullPointerException for null. */
    public static <T> T p(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** The theme attribute resolved into a TypedValue, or null when the theme lacks it. */
    public static TypedValue v0(Context context, int attrResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /** Fails on an unexpected value: IllegalStateException with "code, value". Never returns. */
    public static <T> T Y(Object value, String code) {
        throw new IllegalStateException(code + ", " + value);
    }

    /** Fails with the given message: IllegalStateException. Never returns. */
    public static <T> T Z(String message) {
        throw new IllegalStateException(message);
    }

    /** Debug log line tagged with the class of the logging object. */
    public static void V(kf.f_2 tag, String message) {
        Log.d(tag.getSimpleName(), message);
    }

    /** Info log line tagged with the class of the logging object. */
    public static void H0(kf.f_2 tag, String message) {
        Log.i(tag.getSimpleName(), message);
    }

    /** Error log line with the exception, tagged with the class of the logging object. */
    public static void E(kf.f_2 tag, Throwable error) {
        Log.e(tag.getSimpleName(), String.valueOf(error.getMessage()), error);
    }

    /**
     * Tasks.call(executor, callable): a task completed with the callable's result, or with its
     * exception, once the callable has run on the executor.
     */
    public static j3.s_2 g(java.util.concurrent.Executor executor, java.util.concurrent.Callable callable) {
        j3.s_2 task = new j3.s_2();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
