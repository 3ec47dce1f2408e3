/*
 * Combines stored history entries with computed entities into one list and hands it to a callback.
 * If an error is given, it passes the error on instead. The kind set at construction picks the
 * pairing: 0 turns counters into DatedNode, 1 turns tag lists into Trace2, 2 turns mode settings
 * into Measurement, and any other value turns secondary modes into Sample. Because the class is a
 * three-argument function type, it can be passed directly as a completion, and invoke forwards to
 * merge.
 */
package app.outline

import app.history.CounterHistoryEntry
import app.history.CounterHistoryEntryRef
import app.history.HistoryEntry
import app.history.ModeHistoryEntry
import app.history.SecondaryModeHistoryEntry
import app.history.ModeHistoryEntryRef
import app.history.SecondaryModeHistoryEntryRef
import app.history.TagHistoryEntry
import app.history.TagHistoryEntryRef
import app.model4.CounterEntity
import app.model4.Entity
import app.model4.ListEntity
import app.model4.SettingEntity
import app.model4.TimerEntity
import app.timer.mode.TrackerType

/**
 * kind is read on every merge, so one instance always yields the same record type.
 */
class SessionMerger(private val callback: (List<Any>?, Error?) -> Any?, private val kind : Int) : (List<TrackerType>, List<Entity>, Error?) -> Unit {

    fun merge(storedSessions: List<TrackerType>, compSessions: List<Entity>, e : Error?) {
        if (this.kind == 0) {
            // On error, the callback gets a null list and neither input list is read.
            if (e != null) {
                callback(null, e)
            }
            else {
                val stored = storedSessions.map { session ->
                    val ref = session as CounterHistoryEntryRef
                    // Each stored element must be a CounterHistoryEntryRef whose entity is a
                    // CounterHistoryEntry; any other type throws ClassCastException. Stored items
                    // keep their recordId.
                    DatedNode((ref.entity as HistoryEntry).createdDate, (ref.entity as CounterHistoryEntry).count, session.recordId)
                }
                val computed = compSessions.map { session ->
                    val counter = session as CounterEntity
                    // Computed items get a null record id, which is what sets them apart from
                    // stored ones in the result.
                    DatedNode(session.date, counter.count, null)
                }
                // Computed items come first, with no sorting by date. For example, 2 computed and
                // 3 stored give 5 items, with the computed ones at indices 0 and 1.
                callback(computed + stored, null)
            }
        }
        else if (this.kind == 1) {
            if (e != null) {
                callback(null, e)
            }
            else {
                val stored = storedSessions.map { session ->
                    val ref = session as TagHistoryEntryRef
                    // Null tags become an empty list, so every Trace2 carries a list.
                    Trace2((ref.entity as HistoryEntry).createdDate, (ref.entity as TagHistoryEntry).tags ?: listOf<Any?>(), session.recordId)
                }
                val computed = compSessions.map { session ->
                    val list = session as ListEntity
                    Trace2(session.date, list.values, null)
                }
                callback(computed + stored, null)
            }
        }
        else if (this.kind == 2) {
            if (e != null) {
                callback(null, e)
            }
            else {
                val stored = storedSessions.map { session ->
                    val ref = session as ModeHistoryEntryRef
                    val entry = ref.entity as ModeHistoryEntry
                    Measurement((ref.entity as HistoryEntry).createdDate, entry.mode, entry.enabled, session.recordId)
                }
                val computed = compSessions.map { session ->
                    val r = session as SettingEntity
                    Measurement(session.date, r.mode, r.enabled, null)
                }
                callback(computed + stored, null)
            }
        }
        else {
            // This branch also covers negative values and any value above 2.
            if (e != null) {
                callback(null, e)
            }
            else {
                val stored = storedSessions.map { session ->
                    val ref = session as SecondaryModeHistoryEntryRef
                    val entry = ref.entity as SecondaryModeHistoryEntry

                    Sample((ref.entity as HistoryEntry).createdDate, entry.mode, entry.enabled, session.recordId)
                }
                val computed = compSessions.map { session ->
                    val entry = session as TimerEntity

                    Sample(session.date, entry.mode, entry.enabled, null)
                }
                callback(computed + stored, null)
            }
        }
    }

    /**
     * Forwards unchanged, so calling the object as a function and calling merge behave alike.
     */
    override fun invoke(storedSessions: List<TrackerType>, compSessions: List<Entity>, error: Error?) {
        this.merge(storedSessions, compSessions, error)
    }
}
