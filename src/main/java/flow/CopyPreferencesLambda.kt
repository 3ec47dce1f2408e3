/*
 * Suspending lambda that hands the wrapped block a new PreferencesState holding a copy of the
 * incoming holder's map, with its flag false, and returns that copy.
 */
package flow

import app.concurrent.LambdaCoroutine
import functions.Operation
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class CopyPreferencesLambda(
    private val block: Operation,
    completion: Continuation<Any?>?
) : LambdaCoroutine(2, completion),
    Operation {

    var state: Any? = null

    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val coroutine = CopyPreferencesLambda(
            block,
            completion as Continuation<Any?>
        )
        coroutine.state = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        return (create(p1 as PreferencesHolder, p2 as Continuation<*>) as CopyPreferencesLambda).invokeSuspend(Unit)
    }

    /**
     * Label 1 means resumption after the block suspended: state already holds the copy, which is
     * returned. The label is set before the call so that path is taken; a block that finishes at
     * once returns the copy directly.
     */
    override fun invokeSuspend(result: Any?): Any {
        if (label == 1) {
            return state!!
        }
        val map = Collections.unmodifiableMap(((state as PreferencesHolder) as PreferencesState).preferencesMap)
        val hashMap = LinkedHashMap(map)
        val scope = PreferencesState(hashMap, false)
        state = scope
        label = 1
        if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return scope
    }
}
