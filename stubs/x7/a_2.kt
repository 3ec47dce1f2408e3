// Stand-in for kotlin.jvm.internal.Intrinsics and a few other Kotlin/kotlinx top-level helpers
// (minified name used by the code). Kotlin, because one member (f) is a suspend function.
package x7

import android.content.res.Resources
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object a_2 {
    /** Intrinsics.checkNotNullParameter. */
    @JvmStatic fun j(value: Any?, paramName: String) =
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName)

    /** Intrinsics.checkNotNullExpressionValue. */
    @JvmStatic fun i(value: Any?, expression: String) =
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression)

    /** Intrinsics.checkNotNull. */
    @JvmStatic fun g(value: Any?) = kotlin.jvm.internal.Intrinsics.checkNotNull(value)

    /** Intrinsics.areEqual. */
    @JvmStatic fun b(first: Any?, second: Any?): Boolean =
        kotlin.jvm.internal.Intrinsics.areEqual(first, second)

    /** Intrinsics.throwUninitializedPropertyAccessException: a lateinit property read before it was set. */
    @JvmStatic fun m0(propertyName: String) =
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName)

    /** kotlin.collections.mapCapacity (internal in the stdlib, so its formula is repeated here). */
    @JvmStatic fun N(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl (Int.SIZE_BITS - 2)) -> ((expectedSize / 0.75F) + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }

    /** kotlin.lazy(initializer). */
    @JvmStatic fun M(initializer: () -> Any?): Lazy<Any?> = lazy(initializer)

    /** The class of a logged object, used as a log tag (obj::class). */
    @JvmStatic fun C(obj: Any): kf.f_2 = kf.f_2(obj.javaClass)

    /** Density-independent pixels to pixels on the system display. */
    @JvmStatic fun w(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    // The three Duration helpers below stand for kotlin.time's toDuration and whole-second
    // rounding on the app's Duration (app.duration.Duration, a span in millis). That class lives in
    // the app's sources, which stubs must not name (a stub that does stops the whole build while
    // the class is left out), so it is reached by name and its millis field and (long) constructor.
    private fun <T> newDuration(millis: Long): T {
        @Suppress("UNCHECKED_CAST")
        return Class.forName("app.duration.Duration").getConstructor(java.lang.Long.TYPE).newInstance(millis) as T
    }

    private fun millisOf(duration: Any): Long = duration.javaClass.getField("millis").getLong(duration)

    /** An amount in the given unit as a Duration. */
    @JvmStatic fun <T> n0(amount: Long, unit: TimeUnit): T = newDuration(unit.toMillis(amount))

    /** A Duration cut down to whole seconds. */
    @JvmStatic fun <T : Any> b0(duration: T): T {
        val millis = millisOf(duration)
        return newDuration(millis - millis % 1000L)
    }

    /** A Duration rounded up to whole seconds. */
    @JvmStatic fun <T : Any> c0(duration: T): T {
        val millis = millisOf(duration)
        val rest = millis % 1000L
        return if (rest > 0L) newDuration(millis - rest + 1000L) else newDuration(millis - rest)
    }

    /**
     * kotlinx.coroutines.flow catchImpl: collects the upstream into the collector and returns the
     * exception the upstream failed with, or null when it completed. Exceptions thrown by the
     * collector itself, and cancellation of this coroutine, are rethrown.
     */
    @JvmStatic suspend fun f(upstream: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
        var fromDownstream: Throwable? = null
        try {
            upstream.collect { value ->
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    fromDownstream = e
                    throw e
                }
            }
        } catch (e: Throwable) {
            val downstream = fromDownstream
            val job = coroutineContext[Job]
            // Unlike kotlinx.coroutines, which rethrows here only an exception equal to the
            // upstream's downstream failure or to the job's own cancellation exception, and
            // compares them after undoing stack-trace recovery, this stub compares by identity and
            // rethrows any CancellationException once the job is cancelled.
            if (e === downstream || (job != null && job.isCancelled && e is CancellationException)) throw e
            if (downstream == null) return e
            if (e is CancellationException) {
                downstream.addSuppressed(e)
                throw downstream
            } else {
                e.addSuppressed(downstream)
                throw e
            }
        }
        return null
    }

    /** kotlin.coroutines.intrinsics.intercepted: the continuation wrapped by its context's interceptor. */
    @JvmStatic fun <T> K(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

    /**
     * createCoroutineUnintercepted(receiver, completion) on the suspend block (a function of the
     * receiver and a continuation that returns its result or COROUTINE_SUSPENDED).
     */
    @JvmStatic fun t(receiver: Any?, completion: Continuation<Any?>, block: ie.p_2<Any?, Any?, Any?>): Continuation<Unit> {
        val function: (Any?, Continuation<Any?>) -> Any? = { r, c -> block.i(r, c) }
        @Suppress("UNCHECKED_CAST")
        return (function as suspend (Any?) -> Any?).createCoroutineUnintercepted(receiver, completion)
    }

    /** kotlinx.coroutines' startUndispatchedOrReturn: the block runs here until it first suspends. */
    @JvmStatic fun j0(coroutine: we.w_2<*>, receiver: Any?, block: ie.p_2<Any?, Any?, Any?>): Any? =
        we.w_2.startUndispatchedOrReturn(coroutine, receiver, block)

    /**
     * kotlinx.coroutines' foldCopies: the two contexts joined, where each CopyableThreadContextElement
     * of the original is copied for a new coroutine, or merged with the appended context's element
     * under the same key; copyable elements only in the appended context are copied too.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    @JvmStatic fun A(originalContext: ce.j_2, appendContext: ce.j_2, isNewCoroutine: Boolean): ce.j_2 {
        val original = originalContext.context()
        val appended = appendContext.context()
        val hasCopyable = { context: CoroutineContext -> context.fold(false) { result, element -> result || element is CopyableThreadContextElement<*> } }
        val originalHas = hasCopyable(original)
        val appendedHas = hasCopyable(appended)
        if (!originalHas && !appendedHas) {
            return originalContext.o(appendContext)
        }
        var leftover = appended
        val folded = original.fold(EmptyCoroutineContext as CoroutineContext) { result, element ->
            if (element !is CopyableThreadContextElement<*>) return@fold result + element
            val newElement = leftover[element.key]
            if (newElement == null) {
                result + if (isNewCoroutine) element.copyForChild() else element
            } else {
                leftover = leftover.minusKey(element.key)
                result + element.mergeForChild(newElement)
            }
        }
        if (appendedHas) {
            leftover = leftover.fold(EmptyCoroutineContext as CoroutineContext) { result, element ->
                result + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
            }
        }
        return ce.j_2.of(folded + leftover)
    }
}
