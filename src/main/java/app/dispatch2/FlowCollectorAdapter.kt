/*
 * Handles values for one of two targets, chosen by kind. With kind 0 each value is a State:
 * ReadException and Final rethrow their stored exception, Data forwards its value to the target
 * FlowCollector, and any other state throws. With any other kind each value is a Snapshot written
 * into the target SnapshotHolder's latest.
 */
package app.dispatch2

import androidx.datastore.preferences.protobuf.s1_2
import app.flows.Snapshot
import app.flows.SnapshotHolder
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter(
    private val kind: Int,
    private val target: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as State
                if (state is ReadException) {
                    throw state.readException
                }
                if (state is Final) {
                    throw state.finalException
                }
                val data = state as? Data
                if (data == null) {
                    // UnInitialized gets its own IllegalStateException; every remaining non-Data
                    // state ends at the s1_2 throw.
                    if (state is UnInitialized) {
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                                .toString()
                        )
                    }
                    throw s1_2(0)
                }
                val current = data.value
                (target as FlowCollector<Any?>).emit(current)
            }
            else -> {
                val snapshot = value as Snapshot
                (target as SnapshotHolder)
                    .latest.set(snapshot)
            }
        }
    }
}
