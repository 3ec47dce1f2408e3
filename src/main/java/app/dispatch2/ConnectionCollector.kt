/*
 * Starts collecting a store's state: when the current state is not Data, a ReadMessage is offered
 * to readActor, then states passing a StaleStateFilter seeded with that state reach the collector
 * through ScopedFlowCollector.
 */
package app.dispatch2

import app.flows.FilteredFlow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionCollector(
    private val owner: SingleProcessStore
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        val state = owner.downstreamFlow.value as State
        if (state !is Data) {
            val message = ReadMessage(state)
            owner.readActor.offer(message)
        }
        val filter = StaleStateFilter(state, null)
        
        val filtered = FilteredFlow(owner.downstreamFlow, filter, 1)
        val flow = ScopedFlowCollector(filtered)
        flow.collect(collector)
    }
}
