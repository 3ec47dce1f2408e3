// Stand-in for Kotlin stdlib helpers (CollectionsKt listOf/lastIndex), Preconditions.checkNotNull and
// small log/error helpers that the minifier merged into one class (minified name used by the code).
// Kotlin, so that the two failing helpers (Y, Z) return Nothing, as Kotlin callers need of a call
// that never returns.
package app.job

import android.content.Context
import android.util.Log
import android.util.TypedValue
import java.util.concurrent.Callable
import java.util.concurrent.Executor

object z_2 {
    /** listOf(vararg elements): a read-only list of the elements. */
    @JvmStatic fun <T> e0(elements: Array<T>): List<T> = listOf(*elements)

    /** listOf(element): a read-only list of one element. */
    @JvmStatic fun <T> d0(element: T): List<T> = listOf(element)

    /** List.lastIndex: size - 1, so -1 for an empty list. */
    @JvmStatic fun O(list: List<*>): Int = list.lastIndex

    /** The theme attribute resolved into a TypedValue, or null when the theme lacks it. */
    @JvmStatic fun v0(context: Context, attrResId: Int): TypedValue? {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(attrResId, typedValue, true)) typedValue else null
    }

    /** Fails on an unexpected value: IllegalStateException with "code, value". Never returns. */
    @JvmStatic fun Y(value: Any?, code: String?): Nothing = throw IllegalStateException("$code, $value")

    /** Fails with the given message: IllegalStateException. Never returns. */
    @JvmStatic fun Z(message: String?): Nothing = throw IllegalStateException(message)

    /** Debug log line tagged with the class of the logging object. */
    @JvmStatic fun V(tag: kf.f_2, message: String?) {
        Log.d(tag.simpleName, message)
    }

    /** Info log line tagged with the class of the logging object. */
    @JvmStatic fun H0(tag: kf.f_2, message: String?) {
        Log.i(tag.simpleName, message)
    }

    /** Error log line with the exception, tagged with the class of the logging object. */
    @JvmStatic fun E(tag: kf.f_2, error: Throwable) {
        Log.e(tag.simpleName, error.message.toString(), error)
    }

    /**
     * Tasks.call(executor, callable): a task completed with the callable's result, or with its
     * exception, once the callable has run on the executor.
     */
    @JvmStatic fun g(executor: Executor, callable: Callable<*>): j3.s_2<Any?> {
        val task = j3.s_2<Any?>()
        executor.execute {
            try {
                task.setResult(callable.call())
            } catch (e: Exception) {
                task.setException(e)
            }
        }
        return task
    }
}
