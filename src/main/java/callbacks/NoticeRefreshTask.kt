package callbacks

import app.alarm3.ParcelValue
import app.alarm3.TimerNotifier
import app.notification.NotificationBuilder
import app.text.TextResolver
import java.util.UUID

/**
 * Keeps a shown notice's text current while its label changes with time: once a second, on the
 * second, the text is worked out again and the notice shown anew. It ends as soon as the state
 * no longer carries this task's uuid (the notice was hidden or shown again).
 */
internal class NoticeRefreshTask(
    private val uuid: UUID,
    private val state: NoticeState,
    private val builder: NotificationBuilder,
    private val schedule: TextResolver,
    private val notifier: TimerNotifier,
    private val pid: ParcelValue,
) : Runnable {

    override fun run() {
        while (state.uuid == uuid) {
            try {
                Thread.sleep(1000L - System.currentTimeMillis() % 1000L)
            } catch (e: InterruptedException) {
                return
            }
            if (state.uuid != uuid) {
                return
            }
            builder.text = schedule.resolve(state.context)
            notifier.show(pid, builder)
        }
    }
}
