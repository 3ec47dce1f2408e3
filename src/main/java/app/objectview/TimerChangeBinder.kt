/*
 * Tracks one timer record for a view. attach stores the context, registers with the desktop
 * manager and requests the record, and observeRecord's result reaches onRecordLoaded. That method
 * caches the record in pendingState and passes it to the listener. onChanges reloads or reports
 * deletion for changes that match the timer's id. detach unregisters and clears the context, which
 * turns later scheduleUpdate calls into no-ops.
 */
package app.objectview

import android.content.Context
import app.change.ChangeKind
import app.change.ChangeRecord
import app.change.RecordSequence
import app.desktop.ChangeListener
import app.migration.ActionCallback
import com.priteria.multitimer.app.ApplicationContext
import records.RecordId
import records.RecordIdHolder

class TimerChangeBinder(private val listener: TimerDeletionListener) : ChangeListener {
	@JvmField
	var timer: RecordId? = null
	@JvmField
	var pendingState: RecordIdHolder? = null
	var context: Context? = null

	fun attach(context: Context) {
		this.context = context

		val appCtx = context.applicationContext as ApplicationContext
		val svc = appCtx.desktopManager.value
		svc.addListener(this)

		// This does nothing if timer is still null, so timer should be set before attach.
		scheduleUpdate()
	}

	override fun onChanges(changes: RecordSequence) {
		val timerId = timer ?: return
		// Only the first change carrying the timer's id is handled, and changes to other records
		// are ignored.
		val change = changes.find { x -> (x as ChangeRecord).id == timerId } as ChangeRecord? ?: return
		when (change.kind) {
			ChangeKind.INSERT -> {
				// Drops the cached record so that a later refresh loads it again instead of
				// reusing stale data.
				pendingState = null
				scheduleUpdate()
			}
			ChangeKind.UPDATE -> {
				scheduleUpdate()
			}
			ChangeKind.DELETE -> {
				listener.onTimerDeleted()
			}
			else -> {}
		}
	}

	fun detach(context: Context) {
		// With context null, scheduleUpdate returns early even if changes still arrive.
		this.context = null

		val appCtx = context.applicationContext as ApplicationContext
		val svc = appCtx.desktopManager.value
		svc.listeners.remove(this)
	}

	/**
	 * A held record is handed on at once; with only an id the record is loaded first.
	 */
	fun refresh() {
		val state = pendingState
		if (state != null) {
			listener.onObjectLoaded(state)
		} else {
			scheduleUpdate()
		}
	}

	/**
	 * Result of observeRecord: the current record, or null once it is gone.
	 */
	fun onRecordLoaded(record: RecordIdHolder?) {
		if (record == null) {
			pendingState = null
			listener.onTimerDeleted()
			return
		}
		pendingState = record
		listener.onObjectLoaded(record)
	}

	fun scheduleUpdate() {
		val ctx = context ?: return
		val timerId = timer ?: return

		val appCtx = ctx.applicationContext as ApplicationContext
		val svc = appCtx.desktopManager.value
		// The record is requested against the context's main looper.
		svc.observeRecord(timerId, ctx.mainLooper, ActionCallback(7, this))
	}
}
