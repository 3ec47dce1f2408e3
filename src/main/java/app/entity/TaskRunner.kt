/*
 * Packs many small deferred jobs into one Runnable. The integer kind picks a branch of run(), and
 * target and argument carry that branch's two inputs, which are cast there to the types it
 * expects. Callers build it with the pair and post it to a handler, executor or thread, so each
 * branch runs on whatever thread picks it up. Branches share no state with each other. The offset
 * animation tick is the only branch that schedules another TaskRunner, and it builds a fresh one
 * with the same kind each time.
 */
package app.entity

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity
import com.priteria.multitimer.use.ui.scene.main.MainActivity
import com.priteria.multitimer.use.ui.scene.settings.DeveloperActivity
import app.alarm.ScheduledEvent
import analytics.BadgeState
import app.analytics2.SessionEventHandler
import app.billing3.PurchaseState
import app.boards.ShapeStyle
import app.callback.ResultCallback
import util.Checks
import app.dispatch2.LambdaProvider
import app.events2.TimerController
import app.function.Merger
import app.icon.RemoteIcon
import app.log.LogTags
import app.nav.AlphaRestoreListener
import app.screen.OffsetAnimator
import app.support.BitmapView
import app.support.Listener
import app.support.MainHandlers
import app.support.MultiProvider
import app.lambda.ResultHolder
import app.support.SingleProvider
import app.support.ThreadConfig
import app.support.Value
import app.transport.EventPriority
import app.transport.ReportSender
import app.transport.TransportHost
import app.transport.TransportImpl
import db.HighlightView
import app.ui.effect.PulseAnimator
import app.util.KeyedEntry
import java.util.Random
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import storage.ModuleBase
import kotlin.math.max

/**
 * target and argument are untyped, so a runner whose pair does not match the types its kind
 * expects fails with a cast exception when run.
 */
class TaskRunner(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : Runnable {

    override fun run() {
        // Kinds without a branch, such as 6, fall to the last branch, which expects a
        // DeveloperActivity and a Throwable.
        when (kind) {
            0 -> {
                val lock = target as Releasable
                val task = argument as Runnable
                // The finally block releases the lock even when the task throws, so a failing task
                // cannot leave it held.
                try {
                    task.run()
                } finally {
                    lock.release()
                }
            }
            1 -> {
                // The font arrived: the module takes it here, on the thread this was posted to.
                (target as ModuleBase).setTypeface(argument as Typeface)
            }
            2 -> {
                target as ProfileInstallerInitializer
                val context = argument as Context
                // From API 28 (P) the main-looper handler comes from MainHandlers.create; older
                // versions use a plain Handler on the same looper.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    MainHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000 ms plus a random 0 to 999 ms, because max(1000, 1) is 1000 and
                // nextInt(1000) returns 0 to 999; a draw of 250, for example, gives 5250 ms.
                handler.postDelayed(
                    ProfileInstallTask(context, 1),
                    5000 + Random().nextInt(max(1000, 1)).toLong()
                )
            }
            3 -> {
                val service = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                // Passing false tells the job scheduler the job is done and need not be
                // rescheduled.
                service.jobFinished(parameters, false)
            }
            4 -> {
                val target = target as SingleProvider<Any?>
                val value = argument as Value<Any?>
                // A second provide for the same provider fails here with IllegalStateException,
                // because state no longer equals the sentinel.
                check(target.state === SingleProvider.SENTINEL) { "provide() can be called only once." }
                val listener: Listener<Any?>?
                synchronized(target) {
                    listener = target.listener
                    target.state = value
                    target.listener = null
                }
                // A listener must have been registered before the value arrives; otherwise the
                // non-null assertion throws NullPointerException.
                listener!!.onReady(value)
            }
            5 -> {
                val target = target as MultiProvider<Any?>
                val value = argument as Value<Any?>
                synchronized(target) {
                    // Until resolved, the provider itself is queued; afterwards its value is stored
                    val resolved = target.resolved
                    if (resolved == null) {
                        target.items.add(value)
                    } else {
                        // Once resolved, the value is unwrapped with get() at once rather than
                        // queued.
                        resolved.add(value.get())
                    }
                }
            }
            7 -> {
                val config = target as ThreadConfig
                val task = argument as Runnable
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the task runs, and they stay in effect on that thread afterwards.
                Process.setThreadPriority(config.priority)
                config.policy?.let { StrictMode.setThreadPolicy(it) }
                task.run()
            }
            8 -> {
                val task = target as Callable<*>
                val holder = argument as SessionEventHandler
                // Any Exception from the callable reaches the holder's ResultHolder as an error
                // instead of propagating; Errors and other throwables are not caught.
                try {
                    val value = task.call()
                    (holder.target as ResultHolder).setResult(value)
                } catch (error: Exception) {
                    (holder.target as ResultHolder).setError(error)
                }
            }
            9 -> {
                val sender = target as ReportSender
                val counter = argument as CountDownLatch
                try {
                    val transport = sender.transport
                    val priority = EventPriority.HIGHEST
                    // Only a TransportImpl exposes a transport context, so only then is an upload
                    // forced, with that context raised to HIGHEST priority; any other transport
                    // just logs a warning.
                    if (transport is TransportImpl<*>) {
                        val context = transport.transportContext.withPriority(priority)
                        TransportHost.get().uploader.upload(context, 1)
                    } else {
                        val tag = LogTags.tag("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (ignored: SQLException) {
                }
                // The latch counts down after a successful upload, a non-TransportImpl transport
                // or a swallowed SQLException, which releases a thread waiting on it in those
                // cases.
                counter.countDown()
            }
            10 -> {
                val token = target as UUID
                val animator = argument as OffsetAnimator
                // The token check ends the loop: once the animator has a new token, this stale
                // runner stops reposting. Each tick advances the counter first (counter 3 sets
                // position 4) and then schedules the next tick after delayMillis.
                if (token == animator.token) {
                    animator.setPosition2(++animator.counter)
                    animator.handler!!.postDelayed(
                        TaskRunner(
                            animator.token,
                            10,
                            animator
                        ), animator.delayMillis
                    )
                }
            }
            11 -> {
                val event = target as ScheduledEvent
                val timer = argument as TimerController
                // Only a consumed event is rescheduled. Its intent is cancelled by key before the
                // key, date and intent are stored again in the application's timers.
                if (event.consumed) {
                    val key = event.key
                    timer.cancelIntent(key)
                    (timer.owner as ApplicationContext).timers
                        .store(key, event.date, event.intent)
                }
            }
            12 -> {
                val entry = target as KeyedEntry
                val callback = argument as ResultCallback<Any?>
                // The callback is wrapped in a LambdaProvider of kind 14 before it is handed to
                // the entry's value.
                entry.value.accept(LambdaProvider(14, callback))
            }
            13 -> {
                val target = target as View
                val listener = argument as AlphaRestoreListener
                // Restores the alpha that the listener saved.
                target.transitionAlpha = listener.savedAlpha
            }
            14 -> {
                val effect = target as HighlightView
                val target = argument as View
                val callback = effect.pendingRunnable
                // Nothing happens unless a pending runnable is set; on this path overlayView must
                // be non-null.
                if (callback != null) {
                    val animator = effect.overlayView!!.animator
                    // Any running animator is ended first, so the new pulse does not overlap the
                    // previous one.
                    if (animator != null) animator.end()
                    // The pulse scales the view from 1.0 to 1.02 over 1000 ms.
                    val pulse = PulseAnimator(target)
                    pulse.duration = 1000L
                    pulse.startScale = 1.0F
                    pulse.endScale = 1.02F
                    val newAnimator = pulse.createAnimator()
                    effect.overlayView!!.animator = newAnimator
                    newAnimator.start()
                    val badge = BadgeState()
                    // A null tint falls back to color 0.
                    badge.paint.color = effect.overlayView!!.tintColor ?: 0
                    // The shape includes the icon only when withIcon is exactly true; false or
                    // null picks the base shape.
                    badge.path = effect.overlayView!!.touchHelper.createPath(
                        if (effect.overlayView!!.withIcon == true) ShapeStyle.BASE_AND_ICON_WITHOUT_BORDER
                        else ShapeStyle.BASE_WITHOUT_BORDER
                    )
                    effect.overlayView!!.state = badge
                    effect.overlayView!!.invalidate()
                    // The pending runnable runs 1500 ms later, after the 1000 ms pulse has had
                    // time to finish.
                    effect.handler.postDelayed(callback, 1500L)
                }
            }
            15 -> {
                target as MTIconPropertyView
                argument as Bitmap
                target.imageView.setImageBitmap(argument)
            }
            16 -> {
                // The callback gets the object that posted it.
                (target as (Any?) -> Any?).invoke(argument)
            }
            // Reports failure: both lists are empty and the error is passed as the third argument.
            17 -> {
                (target as Merger<Any?>).merge(
                    emptyList<Any?>(),
                    emptyList<Any?>(),
                    argument as Error
                )
            }
            // Reports success: the list goes first, the second list is empty and there is no
            // error.
            18 -> {
                (target as Merger<Any?>).merge(argument as List<Any?>, emptyList<Any?>(), null)
            }
            19 -> {
                target as BitmapView
                argument as Bitmap
                target.setBitmap(argument)
            }
            20 -> {
                val target = target as IconsActivity
                target.mProgressBar.visibility = View.INVISIBLE
                Toast.makeText(
                    target, "Download error!",
                    Toast.LENGTH_LONG
                ).apply {
                    // The toast is pinned to the top edge, 16 dp down, converted to pixels by
                    // Checks.dp.
                    setGravity(Gravity.TOP, 0, Checks.dp(16).toInt())
                    show()
                }
            }
            21 -> {
                val target = target as IconsActivity
                argument as RemoteIcon?
                target.mProgressBar.visibility = View.INVISIBLE
                Intent().apply {
                    // With a null icon the result intent carries no extra, but the result is still
                    // RESULT_OK.
                    argument?.let { putExtra("b5bd", it) }
                    target.setResult(Activity.RESULT_OK, this)
                }
                target.finish()
            }
            22 -> {
                val state = target as PurchaseState?
                val target = argument as MainActivity
                // The toast appears only for PURCHASED. The purchases list is refreshed whatever
                // the state, including null.
                if (state == PurchaseState.PURCHASED) {
                    Toast.makeText(
                        target, "PRO Version",
                        Toast.LENGTH_LONG
                    ).apply {
                        setGravity(Gravity.TOP, 0, Checks.dp(16).toInt())
                        show()
                    }
                }
                target.menuViewController.purchases.refresh()
            }
            else -> {
                target as DeveloperActivity
                argument as Throwable
                // Shows the throwable's localized message, which can print as null.
                Toast.makeText(
                    target,
                    "Error: ${argument.localizedMessage}\n Try again!",
                    Toast.LENGTH_LONG
                ).apply {
                    setGravity(Gravity.TOP, 0, Checks.dp(16).toInt())
                    show()
                }
            }
        }
    }
}
