/*
 * Counts allocated slots under the instance lock, and release resets nextIndex once none remain,
 * then clears the holder's slot.
 */
package ve

import app.flow.SharedFlowSlotHolder

abstract class b_2 {
    var slots: Array<SlotEntry?>? = null

    var allocatedCount = 0

    var nextIndex = 0

    fun release(slot: SharedFlowSlotHolder?) {
        synchronized(this) {
            --allocatedCount
            if (allocatedCount == 0) {
                nextIndex = 0
            }
            SharedFlowSlotHolder.updater.set(slot, null)
        }
    }
}
