/*
 * Runs one pass over every linked record in the store. Each interval timer gets its item list
 * rebuilt through AlertsMigration.remapItems, written back through applySettings and then saved.
 * Records of any other type are neither changed nor saved.
 */
package app.migration

import app.desktop.RecordRepository
import app.model3.IntervalTimer
import cache.ResourceCache
import timer3.TimerDefaults
import timer3.TimerItem

/**
 * AlertsMigration's work on the store: every interval timer on the desktop's boards gets its
 * items again with each finish alert resolved against the sound record it links to
 * (AlertsMigration.remapItems), and is saved.
 */
object PluginHandle : (Any?) -> Any? {
    override fun invoke(store: Any?): Any? {
        // A store that is not a RecordRepository fails here with a ClassCastException, before any
        // record is touched.
        val repository = store as RecordRepository
        repository.collectLinked { record, _ ->
            val timer: Any = record
            if (timer is IntervalTimer) {
                val items = AlertsMigration.remapItems(repository, timer.intervals.c as List<TimerItem>)
                val cache = ResourceCache(1)
                // The intervals key, as the interval editor saves them.
                cache.put(TimerDefaults.second, items)
                timer.applySettings(cache)
                // Saving only after applySettings is what makes the remapped items last.
                repository.saveRecord(record)
            }
        }
        return Unit
    }
}
