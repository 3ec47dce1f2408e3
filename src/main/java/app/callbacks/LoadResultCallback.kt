/*
 * Turns a two-argument (events, error) answer into rows for the panel, or into null, then returns
 * Unit.
 */
package app.callbacks

import app.ui.panel.HistoryPanel
import functions.Operation
import timer.model.TimerEvent

/**
 * Result of the stored-events query of a history panel: the events found become the panel's rows
 * and go to onLoad. A failed or empty load hands onLoad null.
 */
class LoadResultCallback(
    private val onLoad: (Any?) -> Any?,
    private val panel: HistoryPanel
) : Operation {
    override fun invoke(first: Any?, second: Any?): Any? {
        // The cast allows null. Only no error together with at least one event produces rows, so
        // an error alongside events still gives null.
        val events = first as List<TimerEvent>?
        onLoad(if (second == null && !events.isNullOrEmpty()) panel.toRows(events) else null)
        return Unit
    }
}
