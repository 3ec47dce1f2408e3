/*
 * Updates and restores the ThreadContextElement values of a coroutine context; the value
 * updateThreadContext returns is what restoreThreadContext expects back.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import markers.Symbol
import kotlin.coroutines.CoroutineContext

internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 7)

private val countAll = ContextFolds.COUNT_ALL

private val updateState = ContextFolds.UPDATE_STATE

private val findOne = ContextFolds.FIND_ONE

/**
 * The sentinel means nothing was updated; any other non-ThreadState value goes to the single
 * element the fold finds.
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState !is ThreadState) {
        (context.fold(null, findOne) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        return
    }
    // Restore in reverse order of the update
    val elements = oldState.elements
    for (i in elements.indices.reversed()) {
        elements[i]!!.restoreThreadContext(context, oldState.values[i])
    }
}

/**
 * A null state becomes the fold's count, and 0 gives the sentinel; a non-Int is updated as one
 * element, while an Int sizes a ThreadState the fold fills.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState = oldState
    if (oldState == null) oldState = context.fold(0, countAll)!!
    if (oldState == 0) return NO_THREAD_ELEMENTS
    if (oldState !is Int) return (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
    return context.fold(ThreadState(context, oldState), updateState)
}
