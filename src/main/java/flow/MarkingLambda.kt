/*
 * Suspending lambda that runs the block on the incoming holder and sets the flag of the
 * PreferencesState it returns to true before returning it.
 */
package flow

import app.concurrent.LambdaCoroutine
import functions.Operation
import kotlin.coroutines.Continuation

internal class MarkingLambda(
    private val block: Operation,
    completion: Continuation<Any?>?
) : LambdaCoroutine(2, completion),
    Operation {

    var state: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val coroutine = MarkingLambda(
            block,
            completion as Continuation<Any?>
        )
        coroutine.state = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        return (create(p1 as PreferencesHolder, p2 as Continuation<*>) as MarkingLambda).invokeSuspend(Unit)
    }

    /**
     * The flag is set on the state the block returns, not on the incoming one, which may differ.
     */
    override fun invokeSuspend(result: Any?): Any {
        val scope = state as PreferencesHolder
        val result2 = block.invoke(scope, this)
        val state = result2 as PreferencesHolder
        (state as PreferencesState).flag.set(true)
        return state
    }
}
