/*
 * Type checks sort the instrument into one of four timer types. Each matching branch builds its
 * own buffer around the instrument, lets ChartSegments or the buffer's add methods fill it, and
 * copies the result into one shared list. The checks are separate ifs, not an else chain, and the
 * callback runs once at the end.
 */
package callbacks

import app.duration.Duration
import app.events2.TimerController as EntryBuffer
import app.model3.IntervalTimer
import app.timer.state.TimerPhase
import app.sound2.TypedPayload
import app.timeline.ChartSegments
import events.Instance
import functions.Consumer
import functions.Operation
import timer3.TimerContract
import timer3.TimerState
import timer.model2.Phase
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Receives the instrument found for a status notice and hands its status entries, as a list of
 * EntryRecords, to callback. The template is the notice builder of the instrument's type; a
 * sequence that runs lays its intervals out through ChartSegments.emitSegments, a countdown its
 * finish through ChartSegments.emitTicks, a count-up its start through addCreateEntry and a
 * pomodoro its current interval through addIntervalEntry. No instrument, or one that is not
 * running, gives an empty list, which removes the status notice.
 */
internal class NoticeRefreshTask(
    private val template: ChartSegments,
    private val kind: Int,
    private val callback: Consumer<Any?>,
) : Operation {

    /**
     * first is the instrument or null, and second is not read; entries leave only through
     * callback, and the return value is always Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val instance = first as Instance?
        val entries = ArrayList<Any?>()
        if (instance is IntervalTimer) {
            val snapshot = instance.currentSnapshot
            // Only a sequence that runs (prepares, works, or completes its last interval) has
            // entries, as with the events it schedules.
            when (snapshot.state as TimerState) {
                TimerState.PREP_TIME, TimerState.WORK, TimerState.COMPLETE -> {
                    val buffer = TypedPayload(instance as TimerContract)
                    // The intervals' run timeline from m() is laid out against the snapshot, and
                    // the segments land in the buffer's sink.
                    ChartSegments.emitSegments(instance, instance.intervals.m(), snapshot, buffer)
                    entries.addAll(buffer.sink as ArrayList<*>)
                }
                else -> {}
            }
        }
        if (instance is timer.TimerController) {
            val snapshot = instance.currentState
            // As with the alarms it sets, only a countdown that runs has entries.
            when (snapshot.state) {
                Phase.PREP_TIME, Phase.WORK, Phase.COMPLETE -> {
                    val buffer = EntryBuffer(instance)
                    ChartSegments.emitTicks(instance, snapshot, buffer)
                    entries.addAll(buffer.entries)
                }
                else -> {}
            }
        }
        if (instance is timer2.TimerController) {
            val snapshot = instance.snapshot
            when (snapshot.phase as TimerPhase) {
                // COMPLETE is absent here, unlike in the other branches, so a finished count-up
                // gives no entries.
                TimerPhase.PREP_TIME, TimerPhase.WORK -> {
                    val buffer = EntryBuffer(instance)
                    // The start moment is the snapshot's date minus the elapsed time: a date of
                    // 100000 ms with 30 s elapsed gives 70000.
                    buffer.addCreateEntry((snapshot.date as Date).time - (snapshot.elapsed as Duration).toLong(TimeUnit.MILLISECONDS))
                    entries.addAll(buffer.entries)
                }
                else -> {}
            }
        }
        if (instance is app.timer2.TimerController) {
            val interval = instance.currentInterval()
            // As with the finish it schedules, only a running interval has an entry.
            if (interval.state == timer4.TimerState.WORK) {
                // Start is the date minus work plus long-break time, and end is start plus
                // interval time. A date of 600000 ms, 120000 ms for those two and an interval time
                // of 300000 ms give 480000 and 780000.
                val start = interval.date.time - interval.workInterval.plus(interval.longBreakInterval).toLong(TimeUnit.MILLISECONDS)
                val end = start + interval.intervalTime.toLong(TimeUnit.MILLISECONDS)
                val buffer = EntryBuffer(instance)
                buffer.addIntervalEntry(start, end, interval.phase, interval.cycleCount)
                // Its end clears the notice, as a countdown's does.
                buffer.addRecord(end, null)
                entries.addAll(buffer.entries)
            }
        }
        // Called even with an empty list, so every lookup ends in exactly one callback.
        callback.accept(entries)
        return Unit
    }
}
