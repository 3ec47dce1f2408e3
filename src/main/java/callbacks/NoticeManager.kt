/*
 * Keeps one status notification per record id in step with a stored list of timer entries.
 * updateList stores the encoded list in the NotificationStore preferences, re-arms the next alarm
 * through ScheduleManager and, when the feature flag is on, shows or hides the current notice;
 * restoreAll makes that same choice for every stored key. showNotice builds the notification and,
 * for a dynamic label, starts a refresh thread. The pending list holds the NoticeState of each
 * shown id and is guarded by synchronizing on itself.
 */
package callbacks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import compat.ActionFactory
import app.alarm3.AlarmKind
import app.alarm3.ParcelValue
import registry.EnumRegistry
import app.desktop.DesktopManager
import app.label.RenderState as DynamicLabel
import app.label.EntryList
import app.label.EntryRecord
import app.label.TimerEntry
import app.log.AppLogger
import app.log.LogLevel
import app.notification.NotificationBuilder
import com.priteria.multitimer.app.ApplicationContext
import app.rd.RDObject
import app.rd.RdStore
import com.priteria.multitimer.module.notice.NoticeReceiver
import records.RecordId
import java.util.ArrayList
import java.util.Date
import java.util.UUID

internal class NoticeManager(private val context: Context) {

    val registry: NotificationStore
    val scheduler: ScheduleManager
    @JvmField val pending: MutableList<NoticeState>

    init {
        this.registry = NotificationStore(context)
        this.scheduler = ScheduleManager(context)
        this.pending = ArrayList()
    }

    /**
     * Finds and removes the state under the lock, then hides it outside the lock; an id with no
     * state does nothing.
     */
    fun removePending(instId: RecordId) {
        val state: NoticeState?
        synchronized(pending) {
            state = pending.find { it.instId == instId }
            if (state != null) pending.remove(state)
        }
        if (state == null) return
        state.hide()
    }

    fun isEnabled(): Boolean {
        // Feature flag read from app preferences; an absent value counts as off.
        return (context.applicationContext as ApplicationContext).events.preferences.getBoolean("sb4m", false)
    }

    /**
     * With no action for the id's first segment, the callback gets an empty list at once;
     * otherwise the record is observed with a NoticeRefreshTask that holds the callback.
     */
    fun requestTemplate(instId: RecordId, callback: ListConsumer) {
        val actionId = instId.firstSegment()

        val a = context
        val template = ActionFactory.create(a, actionId)
        if (template == null) {
            callback.accept(emptyList<Any?>())
            return
        }

        val manager = ((a.applicationContext as ApplicationContext).dispatcher.get() as DesktopManager)
        manager.observeRecord(
            instId,
            null,
            NoticeRefreshTask(template, 0, callback)
        )
    }

    fun restoreAll() {
        if (!isEnabled()) return

        // Iterates a copy of the stored keys, each a raw record id; a key with an entry due by now
        // is shown directly, others go back through requestTemplate.
        for (obj in ArrayList(registry.preferences.all.keys)) {
            val instId = RecordId(obj as String)

            val state = registry.findBefore(obj, Date())
            val entry = if (state == null) null else state.entry
            if (entry == null) {
                requestTemplate(instId, ListConsumer(this, instId, 1))
            } else {
                showNotice(instId, entry)
            }
        }
    }

    /**
     * An empty list deletes the stored value for the id; otherwise the list is encoded and stored
     * as a string under the id's raw value.
     */
    fun updateList(instId: RecordId, list: List<*>) {
        val key = instId.rawValue

        //
        // Update registry
        //
        if (list.isEmpty()) {
            registry.preferences.edit().remove(key).apply()
        } else {
            val encodable = EntryList(list as List<EntryRecord>)
            // This local shadows the registry field, which is why the store below is reached as
            // this.registry.
            val registry = EntryList.COMPARATOR
            val scope = RdStore()

            registry.encode(encodable, scope)
            val id = scope.root
            val string = EnumRegistry.encode(id as RDObject, "").toString()

            this.registry.preferences.edit().putString(key, string).apply()
        }

        //
        // Next alarm
        //
        val now = Date()
        val state = registry.findAfter(key, now)
        // The old alarm is cancelled every time, so a list with no future entry leaves no alarm
        // armed.
        scheduler.cancelSchedule(key)
        if (state != null) {
            scheduler.scheduleAlarm(key, state, instId)
        }

        //
        // Current notice
        //

        if (!isEnabled()) return

        val state1 = registry.findBefore(key, Date())
        val entry = if (state1 == null) null else state1.entry
        if (entry == null) {
            removePending(instId)
        } else {
            showNotice(instId, entry)
        }
    }

    /**
     * Reuses or creates the id's state under the lock, so there is at most one per id; without an
     * action it returns before building anything and the state stays pending.
     */
    fun showNotice(instId: RecordId, template: TimerEntry) {
        //
        // Get state
        //
        val state = synchronized(pending) {
            pending.find { it.instId == instId } ?: run {
                val s = NoticeState(context, instId)
                pending.add(s)
                return@run s
            }
        }

        //
        // Get Template
        //

        val instId = state.instId
        val a = state.context
        val actionId = instId.firstSegment()

        val action = ActionFactory.create(a, actionId) ?: return

        //
        // Show notice
        //

        AppLogger.log("Notice", null, "show state for: " + instId, null, LogLevel.INFO)

        // Built from the same prefix and raw id as in NoticeState.hide, so show and hide address
        // the same notification.
        val pid = ParcelValue.decode("mn5d;" + instId.rawValue)

        // Cleared here and set again below only when a refresh thread starts, so a static label
        // leaves it null.
        state.uuid = null

        val ctx = action.context
        val builder = NotificationBuilder(ctx)

        builder.kind = AlarmKind.STATUS
        builder.extra = null
        builder.time = template.timestamp
        builder.title = template.schedule?.resolve(ctx)
        builder.text = template.label?.format(ctx)
        builder.setActions(template.entries.map { action.createAction(template.store, it as String) })
        builder.icon = action.icon()

        run {
            val objectId = template.store
            // Request code 0 is shared, but the action includes the store's raw id, so each store
            // gets its own PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of a matching
            // one.
            val pi = PendingIntent.getBroadcast(
                ctx,
                0,
                Intent("w4oo;" + objectId.rawValue, null, ctx, NoticeReceiver::class.java),
                if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.intent = pi
            builder.alert = false
        }

        val notifier = (a.applicationContext as ApplicationContext).timerNotifier.get()

        notifier.show(pid, builder)

        //
        // Start update thread
        //

        val schedule = template.label
        // Only a dynamic label gets a refresh thread, given a fresh random uuid that is also
        // stored on the state.
        if (schedule is DynamicLabel) {
            val refreshNotice = (a.applicationContext as ApplicationContext).timerNotifier.get()
            val pi_copy = ParcelValue.decode("mn5d;" + instId.rawValue)
            val uuid = UUID.randomUUID()

            state.uuid = uuid

            val refreshThread = Thread(NotificationRefreshTask(uuid, state, builder, schedule, refreshNotice, pi_copy))
            refreshThread.start()
        }
    }
}
