/*
 * Handles one queued store operation: a Subscribe starts loading when the state is Pending, or
 * Waiting on the very state object the operation observed, and raises an error in Failed; a
 * Collect is applied to the owner directly, and other operations are ignored.
 */
package app.dispatch2

import functions.Operation

/** Handles one operation taken from the store's queue. */
class StateCollectContinuation(private val owner: StateHolder) {

    suspend operator fun invoke(operation: Operation) {
        when (operation) {
            is Subscribe -> {
                when (val current = owner.state.current() as StoreState) {
                    is Active -> {}
                    is Waiting -> if (current === operation.observedState) owner.loadData()
                    Pending -> owner.loadData()
                    is Failed -> error("Can't read in final state.")
                    else -> {}
                }
            }
            is Collect -> owner.applyUpdate(operation)
            else -> {}
        }
    }
}
