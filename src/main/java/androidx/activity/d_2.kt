package androidx.activity

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.d0_2
import androidx.lifecycle.l_2
import app.billing3.BillingConnectionManager
import app.board2.BoardActionHandler as BoardItemTask
import app.board2.BoardView2
import app.board2.ItemFilter
import app.callback.TaskCallback
import app.desktop.DesktopManager
import app.dbtask.LockMode
import app.enums.Automator
import app.events2.EventService
import app.functions.Callback
import app.job.ArgsBuilder
import app.sound2.AudioSilencer
import app.sound2.ChainedTask
import app.sound2.SoundAlert
import app.sound2.VibrationTask
import app.subscription.ElapsedTimes
import app.subscription.LambdaDispatcher
import app.truetime.TrueTimeClient
import util.Checks
import carousel.CarouselMotion
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.notice.InstrumentActivity
import com.priteria.multitimer.use.ui.scene.settings.DeveloperActivity
import records.CollectionOperation

/**
 * Each run performs the action selected by l, and m must be the type that branch casts to. Codes
 * that are not listed, including 3 and 9, reach the else branch and need a DeveloperActivity.
 */
class d_2(
    val l: Int,
    val m: Any
) : Runnable {

    override fun run() {
        when (l) {
            0 -> (m as Activity).invalidateOptionsMenu()
            1 -> {
                // Not built here: a runnable of androidx.activity (minified m_2) that nothing in the app builds; the real library runs its own. Its steps were:
                // val host = m as m_2
                // // Clearing m after the run means a second run of code 1 does nothing.
                // host.m?.run()
                // host.m = null
                throw IllegalStateException("d_2 code 1 is not run by this app")
            }
            2 -> {
                // Not built here: a runnable of androidx.activity (minified p_2) that nothing in the app builds; the real library runs its own. Its steps were:
                // p_2.a(m as p_2)
                throw IllegalStateException("d_2 code 2 is not run by this app")
            }
            4 -> {
                // Not built here: androidx.core's ActivityRecreator (recreate through reflection); nothing in the app builds it, the real library runs its own. Its steps were:
                // val activity = m as Activity
                // val recreating = RecreateConfig.flag
                // // A finishing activity is never recreated. From API 28 a plain recreate is always
                // // used.
                // if (!activity.isFinishing) {
                //     if (Build.VERSION.SDK_INT >= 28) {
                //         val clazz = RecreateReflection.activityClass
                //         activity.recreate()
                //     } else {
                //         val clazz = RecreateReflection.activityClass
                //         // Only API 26 and 27 call the reflected method, so there it must not be
                //         // null.
                //         val handled = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                //         val method = RecreateReflection.invokeMethod
                //         // Relaunches through reflection; every failure falls back to a plain recreate
                //         if ((!handled || method != null) &&
                //             (RecreateReflection.tokenFieldAlt != null || RecreateReflection.instanceFieldAlt != null)) {
                //             // A null token or instance, or any throwable, falls through to the
                //             // plain recreate below.
                //             try {
                //                 val tokenValue = RecreateReflection.tokenField.get(activity)
                //                 if (tokenValue != null) {
                //                     val instanceValue = RecreateReflection.instanceField.get(activity)
                //                     if (instanceValue != null) {
                //                         val owner = activity.application
                //                         val callbacks = RecreateCallbacks(activity)
                //                         owner.registerActivityLifecycleCallbacks(callbacks)
                //                         val handler = RecreateReflection.handler
                //                         try {
                //                             // Both actions go through the same handler. The second
                //                             // is posted in finally, so it is queued even when the
                //                             // relaunch throws.
                //                             handler.post(PostedAction(callbacks, tokenValue, 1))
                //                             try {
                //                                 if (handled) {
                //                                     // These nine values are passed by position and must
                //                                     // match the reflected method's parameter order.
                //                                     val context = arrayOf<Any?>(
                //                                         tokenValue,
                //                                         null,
                //                                         null,
                //                                         0,
                //                                         false,
                //                                         null,
                //                                         null,
                //                                         false,
                //                                         false
                //                                     )
                //                                     method!!.invoke(instanceValue, *context)
                //                                 } else {
                //                                     activity.recreate()
                //                                 }
                //                             } finally {
                //                                 handler.post(PostedAction(owner, callbacks, 2))
                //                             }
                //                             // Returning here skips the fallback. If the relaunch
                //                             // throws, the catch below still leads to recreate.
                //                             return
                //                         } catch (exception: Throwable) {
                //                         }
                //                     }
                //                 }
                //             } catch (exception: Throwable) {
                //             }
                //         }
                //         activity.recreate()
                //     }
                // }
                throw IllegalStateException("d_2 code 4 is not run by this app")
            }
            5 -> {
                val view = m as View
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, 0)
            }
            6 -> {
                val host = m as d0_2
                // The stop check reads d after this step may have set it, so one run can send
                // ON_PAUSE and then ON_STOP.
                if (host.c == 0) {
                    host.d = true
                    host.g.j(l_2.ON_PAUSE)
                }

                if (host.b == 0 && host.d) {
                    host.g.j(l_2.ON_STOP)
                    host.e = true
                }
            }
            7 -> {
                // Not built here: nothing builds code 7 and its owner (an anchor with a dispatcher) is not found. Its steps were:
                // val host = m as Anchor
                // Hook(5, host).let { hook ->
                //     (host.dispatcher as Dispatcher).post(hook)
                // }
                throw IllegalStateException("d_2 code 7 is not run by this app")
            }
            8 -> {
                // Not built here: Material's CarouselLayoutManager refresh (minified n0), posted only by the kept-out carousel.LayoutChangeListener; the real library runs its own. Its steps were:
                // (m as CarouselLayoutManager).n0()
                throw IllegalStateException("d_2 code 8 is not run by this app")
            }
            10 -> {
                // Not built here: Material's SideSheetBehavior settle runnable; the real library runs its own. Its steps were:
                // val task = m as SheetTask
                // // Pending is cleared first. If the helper is still settling, the state is applied
                // // again rather than finished here.
                // task.pending = false
                // val helper = (task.sheet as SideSheetBehavior<*>).i
                // if (helper != null && helper.continueSettling()) {
                //     task.applyState(task.state)
                // } else {
                //     val sheet = task.sheet as SideSheetBehavior<*>
                //     if (sheet.h == 2) {
                //         sheet.r(task.state)
                //     }
                // }
                throw IllegalStateException("d_2 code 10 is not run by this app")
            }
            11 -> {
                // Not built here: Material's dropdown popup runnable; the real library runs its own. Its steps were:
                // (m as PopupHost).setPopupVisible(true)
                throw IllegalStateException("d_2 code 11 is not run by this app")
            }
            12 -> {
                // Not built here: Material's dropdown popup runnable; the real library runs its own. Its steps were:
                // val host = m as DropdownView
                // val showing = host.input.isPopupShowing
                // // The visibility passed in and the stored flag both reflect the popup state read
                // // once at this point.
                // host.setPopupVisible(showing)
                // host.wasShowing = showing
                throw IllegalStateException("d_2 code 12 is not run by this app")
            }
            13 -> {
                // Not built here: Material's TextInputLayout runnable; the real library runs its own. Its steps were:
                // (m as TextInputLayout).e.requestLayout()
                throw IllegalStateException("d_2 code 13 is not run by this app")
            }
            14 -> {
                // Not built here: nothing builds code 14 and its owner (a toggler) is not found. Its steps were:
                // val toggler = m as Toggler
                // val checked = Toggler.sentinel
                // toggler.toggle(false)
                throw IllegalStateException("d_2 code 14 is not run by this app")
            }
            15 -> {
                val callback = m as Callback
                val delivery = LambdaDispatcher(0, callback)
                // Holding the ElapsedTimes lock means only one caller at a time can start the time
                // request.
                synchronized(ElapsedTimes.INSTANCE) {
                    try {
                        if (!TrueTimeClient.isInitialized()) {
                            val client = TrueTimeClient.INSTANCE
                            client.useGoogleHost()
                            client.requestTime()
                        }
                        // Any Exception, including one from now(), is logged and delivered as
                        // null, so the callback still gets a result.
                        delivery.k(TrueTimeClient.now())
                    } catch (exception: Exception) {
                        ArgsBuilder.logError(Checks.tagOf(ElapsedTimes.INSTANCE), exception)
                        delivery.k(null)
                    }
                }
            }
            16 -> (m as ChainedTask).cancel()
            17 -> {
                val host = m as SoundAlert
                // Stops and releases a held player; release and cancel follow only then, so a
                // sound that completed first is left alone.
                if (host.playerState.stopPlayback()) {
                    host.getSoundHelper().release()
                    host.cancel()
                }
            }
            18 -> {
                val host = m as VibrationTask
                // The vibrator is dropped before cancel runs.
                host.vibrator = null
                host.cancel()
            }
            21 -> {
                val activity = m as InstrumentActivity
                val handleClose = InstrumentActivity.FINISH_MESSAGE
                val silencer = (activity.applicationContext as ApplicationContext).audioSilencer.get() as AudioSilencer
                // While the silencer depth is above zero, closing is put off and the close task is
                // posted again after 10000 ms.
                if (silencer.depth > 0) {
                    val task = activity.closeTask
                    if (task != null) {
                        (activity.handler.get() as Handler).postDelayed(task, 10000L)
                    }
                } else {
                    val pending = activity.closeTask
                    if (pending != null) {
                        (activity.handler.get() as Handler).removeCallbacks(pending)
                    }
                    activity.finishAffinity()
                }
            }
            20 -> (m as BillingConnectionManager).startConnection()
            19 -> {
                val host = m as Automator
                if (host.isEnabled()) {
                    val event = (host.context.applicationContext as ApplicationContext).eventService.get() as EventService
                    val ids = event.getObjectIds()
                    // No operation is built when the automator is disabled or there are no object
                    // ids.
                    if (!ids.isEmpty()) {
                        val operation = CollectionOperation(2, ids)
                        ((host.context.applicationContext as ApplicationContext).desktopManager.get() as DesktopManager)
                            .also { desktop ->
                                val request = desktop.createTask(LockMode.WRITE, 2, operation, null, null)
                                desktop.registerListener(request)
                            }
                    }
                }
            }
            22 -> {
                val host = m as CarouselMotion
                val boardView = host.host as BoardView2
                val itemId = boardView.canvas.findItemAt(host.progress, host.velocity)
                if (itemId != null) {
                    // The touch is cancelled before the item is observed. Nothing happens when no
                    // item is found at the motion's progress and velocity.
                    boardView.touchDispatcher.clearPointers()
                    val task = BoardItemTask(boardView, itemId, 1)
                    val manager = ((boardView.context.applicationContext as ApplicationContext).desktopManager.get()
                        as DesktopManager)
                    manager.observe(ItemFilter.ITEM_COUNT, boardView.context.mainLooper, TaskCallback(9, task))
                }
            }
            else -> {
                val activity = m as DeveloperActivity
                val message = DeveloperActivity.UPDATE_MESSAGE
                activity.updatePurchaseDetails()
            }
        }
    }
}
