/*
 * Builds and schedules the notifications for timer-like instances when they start, finish or
 * finish an interval. `register` chooses the alert for an event and hands it to the state store,
 * sometimes adding repeat alarms one minute apart. `show` builds the visible notification: its
 * title, text, alarm kind and actions. Both methods branch on the builder's `kind` (0, 1, 2, 3, or
 * anything else) and cast the instance to the matching timer type. The count of repeat alarms is
 * kept in shared preferences under the instance's raw id, and `cancel` reads it back to remove
 * each one.
 */
package app.notice

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.PowerManager

import app.callback.AlertConfig
import app.desktop.DesktopManager
import functions.Operation

import app.progress.ProgressApi as ClockContract
import app.timer3.TimerController as ClockTimer

import timer.model2.TimerContract
import timer.TimerController as CountdownTimer

import app.duration.Duration
import app.duration.FormattedDuration

import timer.model.Event
import timer.model.EventRecord
import timer.model.TimerAction as EventType

import errors.Failures

import events.Instance
import model.TransactionalEntity as InstrumentBase
import app.helpers.toPlainModel

import timer4.BreakType as DayTick
import timer4.TimerContract as IntervalContract
import timer3.TimerContract as SequenceContract
import app.timer2.TimerController as IntervalTimer

import app.log.AppLogger
import app.log.LogLevel

import records.RecordId

import app.text.KeyText

import app.timeline.ChartSegments as InstrumentNoticeBuilder
import app.timeline.NoticeActionBuilder
import app.events2.TimerController as NoticeStateStore

import app.alarm3.AlarmKind
import app.alarm3.ParcelValue as NoticeId
import app.notification.NotificationBuilder as NoticeContent

import registry.EnumRegistry

import app.timer.state.TimerHost
import app.timer.state.TimerRecord
import timer2.ResultCallback as ReminderConfig
import timer2.TimerController as ReminderTimer

import timer3.TimerEntryHolder
import app.model3.ConfigRequest as SequenceConfig
import app.model3.IntervalTimer as SequenceTimer

import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.priteria.multitimer.R

import com.priteria.multitimer.app.ApplicationContext

import app.rd.RdStore
import app.rd.RDObject

import com.priteria.multitimer.use.notice.InstrumentActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds the context plus two collaborators that `register` and `cancel` reach through the
 * companion object: the state store for scheduled alerts, and the helper that builds repeat-alarm
 * intents and owns their preferences.
 */
class NoticeRegistry(val context: Context) {

    /**
     * Scheduled alert state, keyed by record id; `register` clears and refills it, and `cancel`
     * clears it.
     */
    private val stateStore = NoticeStateStore(context, 1)
    /**
     * Supplies the shared preferences that hold repeat counts, and `buildIntent(instId, i)`, which
     * must give equal intents for the same id and index so that alarms scheduled in `register` can
     * be cancelled here.
     */
    private val alarms = RepeatIntents(context)

    /**
     * Observes the record through the application's desktop manager on the main looper, so
     * `consumer` runs on the main thread each time the observer fires.
     */
    fun post(instId: RecordId, consumer: (Instance?) -> Any?) {
        ((context.applicationContext as ApplicationContext).desktop.get() as DesktopManager).observeRecord(instId, context.mainLooper,
            object : Operation {
                // Only the first callback argument is passed on, cast to a nullable `Instance`;
                // the second is ignored.
                override fun invoke(first: Any?, second: Any?): Any? = consumer(first as Instance?)
            })
    }

    /**
     * Undoes what `register` and `show` set up for one record: the posted notice, the scheduled
     * state and every repeat alarm.
     */
    fun cancel(instId: RecordId) {
        val id = instId.rawValue
        // The key is made from the same prefix and raw id that `show` uses, so this removes the
        // notice `show` posted for this record.
        val key = NoticeId.decode("k4mw;$id")
        (context.applicationContext as ApplicationContext).noticeCenter.cancel(key)

        stateStore.cancelObject(instId)

        AppLogger.log("Notice", null, "cancel state for: $instId", null, LogLevel.INFO)

        // one repeat alarm was scheduled per stored index
        val count = (alarms.helper.lazyValue.value as SharedPreferences).getInt(id, 0)
        // `register` stores the highest repeat index it scheduled, so looping from 1 to count
        // rebuilds each intent. For example, a stored 3 cancels indices 1, 2 and 3. A count of 0
        // or a missing entry skips the loop.
        if (count > 0) {
            for (i in 1..count) {
                (alarms.context.applicationContext as ApplicationContext).alarmScheduler
                    .cancel(alarms.buildIntent(instId, i))
            }
        }
    }

    companion object {

        /**
         * Decides which alert applies to `event` on `instance` and schedules it. When `update` is
         * 0 it may also schedule repeat alarms. Any alert already held for the record is cleared
         * first, so calling this again replaces earlier state rather than adding to it.
         */
        @JvmStatic
        fun register(registry: NoticeRegistry, instance: Instance, event: Event, style: NoticeActionBuilder, update: Int) {
            // The plain record id is used as the key for the state store, the repeat preferences
            // and the alarm intents.
            val instId = (instance as InstrumentBase).toPlainModel()
            registry.stateStore.cancelObject(instId)

            // The style must be an `InstrumentNoticeBuilder`; its `kind` selects the timer type
            // the instance is cast to below, and a mismatch fails with a cast exception.
            val builder = style as InstrumentNoticeBuilder
            // Each branch yields the alert or null. Event types that a kind does not handle are
            // passed to `Failures.unsupported` with a code unique to that branch.
            val alert: AlertConfig? = when (builder.kind) {
                0 -> {
                    instance as TimerContract
                    event as EventRecord
                    when (event.type) {
                        // Start alerts come from the builder's own store rather than from the
                        // timer.
                        EventType.ON_START -> {
                            builder.getStore()
                        }
                        EventType.ON_FINISH, EventType.ON_FINISH_INTERVAL -> {
                            (instance as CountdownTimer).repeatRule
                        }
                        else -> {
                            Failures.unsupported(event.type, "yv3r")
                        }
                    }
                }
                // For kind 1, an interval finish carries the interval index in the event extras.
                // The alert uses that interval's record timer with zero duration; a record without
                // a timer yields null, so nothing is scheduled.
                1 -> {
                    instance as TimerHost
                    event as EventRecord
                    when (event.type) {
                        EventType.ON_START -> {
                            builder.getStore()
                        }
                        EventType.ON_FINISH_INTERVAL -> {
                            // The `!!` throws if the event has no extras or no integer under this
                            // key.
                            val i = (event.extras?.getInteger("e6ff")!!).toInt()
                            // A null intervals list is treated as empty, so indexing it throws
                            // instead of returning null.
                            val items = ((instance as ReminderTimer).entity as ReminderConfig).intervals
                            ((items ?: emptyList<Any?>())[i] as TimerRecord).timer?.let { sound ->
                                AlertConfig(sound, Duration.ZERO, false, 0)
                            }
                        }
                        else -> {
                            Failures.unsupported(event.type, "e9of")
                        }
                    }
                }
                2 -> {
                    instance as SequenceContract
                    event as EventRecord
                    when (event.type) {
                        EventType.ON_START -> {
                            builder.getStore()
                        }
                        EventType.ON_FINISH_INTERVAL -> {
                            // The snapshot is taken one millisecond before the event so the index
                            // refers to the interval that just ended. For an event at 10000 ms,
                            // the snapshot is taken at 9999 ms.
                            val prev = Date(event.date.time - 1L)
                            val timer = instance as SequenceTimer
                            val moment = timer.computeSnapshot(prev)

                            // A null index means the snapshot has no current entry. The state is
                            // reported to Crashlytics with a synthetic exception, and the alert is
                            // null, so nothing is scheduled.
                            val i = moment.index as Int?
                            if (i != null) {
                                (timer.items[i] as TimerEntryHolder).entry.finishAlert
                            } else {
                                val crashlytics = FirebaseCrashlytics.getInstance()
                                crashlytics.log("timer: $instance, event: $event, moment: $moment")
                                crashlytics.recordException(NullPointerException("d1zm"))
                                null
                            }
                        }
                        else -> {
                            Failures.unsupported(event.type, "y1a5")
                        }
                    }
                }
                // Kind 3 only alerts on interval finishes, and it picks the alert from the phase
                // that just ended (again one millisecond before the event). The end of a WORK
                // phase uses `startAlert`; the end of a BREAK or LONG_BREAK uses `endAlert`.
                3 -> {
                    instance as IntervalContract
                    event as EventRecord
                    when (event.type) {
                        EventType.ON_FINISH_INTERVAL -> {
                            val prev = Date(event.date.time - 1L)
                            val timer = instance as IntervalTimer

                            when (timer.intervalAt(prev).phase) {
                                DayTick.WORK -> {
                                    timer.startAlert
                                }
                                DayTick.BREAK, DayTick.LONG_BREAK -> {
                                    timer.endAlert
                                }
                            }
                        }
                        else -> {
                            Failures.unsupported(event.type, "dzx5")
                        }
                    }
                }
                else -> {
                    // Any other kind is treated as a clock timer, whose finish alert is its
                    // `rule`.
                    instance as ClockContract
                    event as EventRecord
                    when (event.type) {
                        EventType.ON_START -> {
                            builder.getStore()
                        }
                        EventType.ON_FINISH -> {
                            (instance as ClockTimer).rule
                        }
                        else -> {
                            Failures.unsupported(event.type, "g85e")
                        }
                    }
                }
            }

            // A null alert, from a missing interval timer or a missing sequence index, skips all
            // scheduling.
            if (alert != null) {
                // A nonzero `update` schedules the alert alone, without repeat duration or repeat
                // alarms.
                if (update != 0) {
                    registry.stateStore.scheduleTask(instId, alert, null)
                } else {
                    val repeat = alert.extraMinutes
                    // `Int.MAX_VALUE` in `extraMinutes` is handled as a separate case: one task
                    // with a five-minute `Duration` and no per-minute alarms. Any other value is a
                    // count of one-minute repeats.
                    if (repeat == Int.MAX_VALUE) {
                        registry.stateStore.scheduleTask(instId, alert, Duration(5, TimeUnit.MINUTES))
                    } else {
                        // The main alert is scheduled with no duration, and then `repeat` extra
                        // alarms follow. With `repeat` 0 or less, only the main alert is
                        // scheduled.
                        registry.stateStore.scheduleTask(instId, alert, null)
                        val now = Date()

                        // one repeat alarm per minute after now
                        if (repeat > 0) {
                            for (i in 1..repeat) {
                                // Repeat `i` fires `i` minutes after the single `now` taken before
                                // the loop. With `repeat` 3 and now at T, the alarms are at T+60
                                // s, T+120 s and T+180 s.
                                val time = Date(now.time + 60000 * i)

                                AppLogger.log("Notice", null,
                                    "registry state for: $instId, at: `${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(time)}`",
                                    null, LogLevel.INFO)

                                // Only `EventRecord` can be serialised into the alarm intent. Any
                                // other event class is reported to Crashlytics, and no alarm is
                                // scheduled for that repeat.
                                if (event is EventRecord) {
                                    val preferences = (registry.alarms.helper.lazyValue.value as SharedPreferences)
                                    if (i > 0) {
                                        // Each pass overwrites the stored count, so after the loop
                                        // it equals `repeat`. That is the number `cancel` loops
                                        // over.
                                        preferences.edit().putInt(instId.rawValue, i).apply()
                                    } else {
                                        preferences.edit().remove(instId.rawValue).apply()
                                    }

                                    // The event is serialised through `RdStore` into a JSON
                                    // string, so the alarm receiver gets the whole event as a
                                    // string extra together with the raw id and the repeat index.
                                    val encoder = RdStore()
                                    EventRecord.CREATOR.serializer().write(event, encoder)
                                    val data = EnumRegistry.toJson(encoder.root, "").toString()
                                    // The intent is built from the same id and index that `cancel`
                                    // passes to `buildIntent`, which lets it match and cancel this
                                    // alarm.
                                    val intent = registry.alarms.buildIntent(instId, i)
                                    intent.putExtra("xcp5", instId.rawValue)
                                    intent.putExtra("eq5v", data)
                                    intent.putExtra("oh5m", i)
                                    (registry.alarms.context.applicationContext as ApplicationContext).alarmScheduler
                                        .schedule(time, intent)
                                } else {
                                    val msg = "Registry alert repeat, for unsupported event class: ${event.javaClass}"
                                    FirebaseCrashlytics.getInstance().recordException(Error(msg))
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds and posts the notification for `event`. The kind branch sets the title, text,
         * alarm kind and actions, and shared code then adds the time, content intent and optional
         * full-screen intent. Casting `event` to `EventRecord` is a precondition; any other class
         * throws.
         */
        @JvmStatic
        fun show(registry: NoticeRegistry, instance: Instance, event: Event, alertConfig: NoticeActionBuilder) {
            val context = registry.context
            val instId = (instance as InstrumentBase).toPlainModel()
            event as EventRecord

            AppLogger.log("Notice", null, "show event for: $instId/${event.type}", null, LogLevel.INFO)

            // If either restriction key is present, the method returns after logging and before
            // anything is built or cancelled.
            if ((context.applicationContext as ApplicationContext).restrictions.contains("jm0p") ||
                (context.applicationContext as ApplicationContext).restrictions.contains("j36z")) {
                return
            }

            // This uses the same key format as `cancel`, so each record has at most one notice
            // under this key.
            val key = NoticeId.decode("k4mw;" + instId.rawValue)
            val styleContext = alertConfig.context
            // The notice content is built with the style's context, so strings and durations are
            // resolved there rather than in the registry's context.
            val notificationBuilder = NoticeContent(styleContext)

            val builder = alertConfig as InstrumentNoticeBuilder
            val alarmType = AlarmKind.ALARM
            val eventType = AlarmKind.EVENT
            val date = event.date
            val type = event.type
            // ALARM kind is used for finishes that need attention, such as a full finish, a paused
            // sequence step or an interval phase change. EVENT kind is used for starts and
            // ordinary interval progress. Only ALARM branches add the extra action codes.
            when (builder.kind) {
                0 -> {
                    instance as TimerContract
                    val timer = instance as CountdownTimer
                    val name = timer.name
                    // A null or blank name falls back to the localised text for the entity type.
                    // For example, a name of "  " uses the type label.
                    val titleFromInstance = if (name != null && name.trim().isNotEmpty()) {
                        timer.name
                    } else {
                        KeyText((instance as InstrumentBase).entity.type).resolve(styleContext)
                    }
                    // Kinds 0, 2 and the clock kind add a formatted duration after the title, as
                    // "name, duration". Kinds 1 and 3 show the name alone.
                    val formattedDuration = FormattedDuration(timer.duration, timer.durationLimit).formatFor(styleContext)
                    notificationBuilder.title = String.format("%s, %s", titleFromInstance, formattedDuration)

                    val list = when (type) {
                        EventType.ON_START -> {
                            notificationBuilder.kind = eventType
                            notificationBuilder.extra = null
                            notificationBuilder.text = styleContext.getString(R.string.apj5)
                            alertConfig.createActions(instId, "k0se", "io9g")
                        }
                        EventType.ON_FINISH -> {
                            notificationBuilder.kind = alarmType
                            notificationBuilder.extra = null
                            notificationBuilder.text = styleContext.getString(R.string.e4mc)
                            alertConfig.createActions(instId, "k0se", "io9g", "cpa9")
                        }
                        EventType.ON_FINISH_INTERVAL -> {
                            notificationBuilder.kind = eventType
                            notificationBuilder.extra = null
                            notificationBuilder.text = styleContext.getString(R.string.e4mc)
                            alertConfig.createActions(instId, "k0se", "io9g")
                        }
                        else -> {
                            Failures.unsupported(type, "vql4")
                        }
                    }
                    notificationBuilder.setActions(list)
                }
                // For a kind 1 interval finish, the text is the finished interval's time,
                // formatted with the timer's config. The index comes from the event extras, as in
                // `register`.
                1 -> {
                    instance as TimerHost
                    val timer = instance as ReminderTimer
                    val name = timer.name
                    val titleFromInstance = if (name != null && name.trim().isNotEmpty()) {
                        timer.name
                    } else {
                        KeyText((instance as InstrumentBase).entity.type).resolve(styleContext)
                    }
                    notificationBuilder.title = titleFromInstance

                    val list = when (type) {
                        EventType.ON_START -> {
                            notificationBuilder.kind = eventType
                            notificationBuilder.extra = null
                            notificationBuilder.text = styleContext.getString(R.string.apj5)
                            alertConfig.createActions(instId, "k0se", "io9g")
                        }
                        EventType.ON_FINISH_INTERVAL -> {
                            // This throws when the extras or the key is missing, and throws on a
                            // null intervals list, because it is indexed as an empty list.
                            val index = (event.extras?.getInteger("e6ff")!!).toInt()
                            val items = (timer.entity as ReminderConfig).intervals
                            val item = (items ?: emptyList<Any?>())[index] as TimerRecord
                            notificationBuilder.kind = eventType
                            notificationBuilder.extra = null
                            notificationBuilder.text = FormattedDuration(item.time, timer.config).formatFor(styleContext)
                            alertConfig.createActions(instId, "k0se", "io9g")
                        }
                        else -> {
                            Failures.unsupported(type, "p7tb")
                        }
                    }
                    notificationBuilder.setActions(list)
                }
                // Sequence notices name the entries involved through `resolveTimerName`. A start
                // names the first entry. An interval finish names the entry just done and the one
                // that comes next.
                2 -> {
                    instance as SequenceContract
                    val timer = instance as SequenceTimer
                    val name = timer.name
                    val titleFromInstance = if (name != null && name.trim().isNotEmpty()) {
                        timer.name
                    } else {
                        KeyText((instance as InstrumentBase).entity.type).resolve(styleContext)
                    }
                    val formattedDuration = FormattedDuration(timer.totalDuration, timer.options).formatFor(styleContext)
                    notificationBuilder.title = String.format("%s, %s", titleFromInstance, formattedDuration)

                    val list = when (type) {
                        EventType.ON_START -> {
                            val first = InstrumentNoticeBuilder.resolveTimerName(styleContext, timer.items[0] as TimerEntryHolder, timer.options)
                            notificationBuilder.kind = eventType
                            notificationBuilder.extra = null
                            notificationBuilder.text = styleContext.getString(R.string.oh2d, first)
                            alertConfig.createActions(instId, "k0se", "io9g")
                        }
                        EventType.ON_FINISH_INTERVAL -> {
                            // This snapshot is taken at the event time itself, not one millisecond
                            // before. A null index is treated as the whole sequence having ended,
                            // so the text names the last entry and adds the closing line.
                            val index = timer.computeSnapshot(date).index as Int?
                            if (index == null) {
                                val last = InstrumentNoticeBuilder.resolveTimerName(styleContext,
                                    timer.items[timer.items.size - 1] as TimerEntryHolder, timer.options)
                                notificationBuilder.kind = alarmType
                                notificationBuilder.extra = null
                                notificationBuilder.text = styleContext.getString(R.string.ugf5, last) + "\n" +
                                    styleContext.getString(R.string.r4ut)
                                alertConfig.createActions(instId, "k0se", "io9g", "cpa9")
                            } else {
                                // With index n at the event time, entry n-1 is the one that just
                                // finished and entry n is next. For example, index 2 reports entry
                                // 1 done and entry 2 coming.
                                val done = InstrumentNoticeBuilder.resolveTimerName(styleContext,
                                    timer.items[index - 1] as TimerEntryHolder, timer.options)
                                // A paused sequence waits for the user, so the notice becomes an
                                // ALARM and gets the `ki8v` action. Otherwise it is an EVENT that
                                // simply announces the next entry.
                                if ((timer.entity as SequenceConfig).paused) {
                                    val next = InstrumentNoticeBuilder.resolveTimerName(styleContext,
                                        timer.items[index] as TimerEntryHolder, timer.options)
                                    notificationBuilder.kind = alarmType
                                    notificationBuilder.extra = null
                                    notificationBuilder.text = styleContext.getString(R.string.ugf5, done) + "\n" +
                                        styleContext.getString(R.string.zkz6, next)
                                    alertConfig.createActions(instId, "k0se", "ki8v", "io9g")
                                } else {
                                    val next = InstrumentNoticeBuilder.resolveTimerName(styleContext,
                                        timer.items[index] as TimerEntryHolder, timer.options)
                                    notificationBuilder.kind = eventType
                                    notificationBuilder.extra = null
                                    notificationBuilder.text = styleContext.getString(R.string.ugf5, done) + "\n" +
                                        styleContext.getString(R.string.oh2d, next)
                                    alertConfig.createActions(instId, "k0se", "io9g")
                                }
                            }
                        }
                        else -> {
                            Failures.unsupported(type, "mj7k")
                        }
                    }
                    notificationBuilder.setActions(list)
                }
                // Kind 3 sets its actions inside each phase branch instead of after the `when`.
                // Every event type other than an interval finish goes to `Failures.unsupported`.
                3 -> {
                    instance as IntervalContract
                    val timer = instance as IntervalTimer
                    val name = timer.name
                    val titleFromInstance = if (name != null && name.trim().isNotEmpty()) {
                        timer.name
                    } else {
                        KeyText((instance as InstrumentBase).entity.type).resolve(styleContext)
                    }
                    notificationBuilder.title = titleFromInstance

                    when (type) {
                        EventType.ON_FINISH_INTERVAL -> {
                            // Two snapshots are compared. The one a millisecond earlier gives the
                            // phase and length that just ended; the one at the event gives the
                            // length of the interval now starting.
                            val prevSnapshot = timer.intervalAt(Date(date.time - 1L))
                            val snapshot = timer.intervalAt(date)
                            val duration = snapshot.intervalTime

                            when (prevSnapshot.phase) {
                                DayTick.WORK -> {
                                    // When work ends, the text reports the finished round number
                                    // and the length of the next interval.
                                    val round = prevSnapshot.cycleCount.toString()
                                    val formattedDuration = FormattedDuration(duration, null).formatFor(styleContext)

                                    notificationBuilder.kind = alarmType
                                    notificationBuilder.extra = null
                                    notificationBuilder.text = styleContext.getString(R.string.w4dm, round) + "\n" +
                                        styleContext.getString(R.string.p7ri, formattedDuration)
                                    notificationBuilder.setActions(alertConfig.createActions(instId, "k0se", "ki8v", "io9g"))
                                }
                                DayTick.BREAK, DayTick.LONG_BREAK -> {
                                    // When a break ends, the text reports the break's length and
                                    // then the length of the interval now starting.
                                    val formattedDuration = FormattedDuration(prevSnapshot.intervalTime, null).formatFor(styleContext)
                                    val formattedDuration1 = FormattedDuration(duration, null).formatFor(styleContext)

                                    notificationBuilder.kind = alarmType
                                    notificationBuilder.extra = null
                                    notificationBuilder.text = styleContext.getString(R.string.y5gp, formattedDuration) + "\n" +
                                        styleContext.getString(R.string.q9zo, formattedDuration1)
                                    notificationBuilder.setActions(alertConfig.createActions(instId, "k0se", "ki8v", "io9g"))
                                }
                            }
                        }
                        else -> {
                            Failures.unsupported(type, "b2hk")
                        }
                    }
                }
                else -> {
                    // Any kind not matched above is handled as a clock timer, as in `register`.
                    instance as ClockContract
                    val timer = instance as ClockTimer
                    // The title's duration is the snapshot's start time minus its pivot time, both
                    // cast to `Duration` and taken at the event date.
                    val remaining = timer.snapshotAt(date)
                    val name = timer.name
                    val titleFromInstance = if (name != null && name.trim().isNotEmpty()) {
                        timer.name
                    } else {
                        KeyText((instance as InstrumentBase).entity.type).resolve(styleContext)
                    }
                    val formattedDuration = FormattedDuration((remaining.startTime as Duration).minus(remaining.pivotTime as Duration), timer.ringtone).formatFor(styleContext)
                    notificationBuilder.title = String.format("%s, %s", titleFromInstance, formattedDuration)

                    val list = when (type) {
                        EventType.ON_START -> {
                            notificationBuilder.kind = eventType
                            notificationBuilder.extra = null
                            notificationBuilder.text = styleContext.getString(R.string.apj5)
                            alertConfig.createActions(instId, "k0se", "io9g")
                        }
                        EventType.ON_FINISH -> {
                            notificationBuilder.kind = alarmType
                            notificationBuilder.extra = null
                            notificationBuilder.text = styleContext.getString(R.string.e4mc)
                            alertConfig.createActions(instId, "k0se", "io9g", "cpa9")
                        }
                        else -> {
                            Failures.unsupported(type, "rqs7")
                        }
                    }
                    notificationBuilder.setActions(list)
                }
            }

            // The notice time is the event's date, not the moment it is posted.
            notificationBuilder.time = date.time
            notificationBuilder.intent = alertConfig.createMainActivityIntent()
            // The full-screen intent is attached only when the helper returns one; otherwise the
            // field keeps whatever the builder had.
            createLockScreenPendingIntent(styleContext, instId)?.let {
                notificationBuilder.fullScreenIntent = it
            }

            // Any notice already under this key is cancelled first, and then the new content is
            // shown under the same key.
            val noticeCenter = (context.applicationContext as ApplicationContext).noticeCenter
            noticeCenter.cancel(key)

            noticeCenter.show(key, notificationBuilder)
        }

        // full-screen intent is only used while the device is locked or the screen is off
        private fun createLockScreenPendingIntent(context: Context, instId: RecordId): PendingIntent? {
            // The preference is read from the app settings and is on by default, so a missing
            // entry allows the full-screen intent.
            val preferences = (context.applicationContext as ApplicationContext).settings.preferences
            if (preferences.getBoolean("h3dv", true)) {
                val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // The intent is created only if the keyguard reports the device locked or the
                // power manager reports the screen as not interactive. In any other state the
                // method returns null.
                if (manager.isDeviceLocked ||
                    !(context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive) {

                    // The activity gets the record id as an extra. The task flags let it start
                    // from outside an activity, and the no-history flag keeps it off the back
                    // stack once the user leaves it.
                    val lockScreenIntent = Intent(context, InstrumentActivity::class.java)
                        .putExtra("z4pm", instId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_NO_HISTORY)

                    // Request code 0 and an identical target mean every call reuses one
                    // `PendingIntent`. `FLAG_UPDATE_CURRENT` replaces its extras with the latest
                    // record id. `FLAG_IMMUTABLE` is only added from API 23, the first level where
                    // it exists.
                    return PendingIntent.getActivity(context, 0, lockScreenIntent,
                        if (Build.VERSION.SDK_INT >= 23) {
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        })
                }
            }
            // Null tells `show` to leave the full-screen intent unset.
            return null
        }
    }
}
