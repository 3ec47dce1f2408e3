/*
 * Presents one of two sources as a Flow, with kind fixed by the constructor used. Collecting a
 * FilteredFlow (kind 0) routes each value through FlowCollectorAdapter, so States arrive as plain
 * data. A ConnectionCollector (kind 1) runs with the collector wrapped by ve.h_2 in the current
 * coroutine context.
 */
package app.dispatch2

import app.flows.FilteredFlow
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScopedFlowCollector private constructor(
    private val kind: Int,
    private val target: Any,
) : Flow<Any?> {
    
    constructor(m: FilteredFlow) : this(0, m)
    constructor(m: ConnectionCollector) : this(1, m)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                (target as Flow<Any?>).collect(FlowCollectorAdapter(0, collector))
            }
            else -> {
                // The collector is released whether the block completes or fails.
                val safeCollector = ve.h_2(collector, coroutineContext)
                try {
                    (target as ConnectionCollector).run(safeCollector)
                } finally {
                    safeCollector.p()
                }
            }
        }
    }
}
