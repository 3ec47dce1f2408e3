/*
 * Sets a CounterItem to a chosen value as a no-argument step by adding the gap from its current
 * entry.
 */
package actions

import app.counter.CounterItem
import app.status.Config

/**
 * The step that sets a counter to a value chosen in the counter dialog. CounterEditor.saveCounter
 * runs it before the counter is saved. kind is the caller's tag (1 for the value dialog).
 */
class CounterCallback(val counter: Config, val value: Int, val kind: Int) : () -> Unit {

    override fun invoke() {
        // Only a CounterItem works here; any other Config makes this cast throw
        // ClassCastException.
        val item = counter as CounterItem
        // The difference from the current value is added, so the counter records one change to
        // the chosen value. For example, 7 chosen while the counter shows 10 adds -3.
        item.addValue(value - item.currentEntry().value)
    }
}
