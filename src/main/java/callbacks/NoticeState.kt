/*
 * Holds the context, record id and current refresh uuid of one shown notice; hide logs, clears the
 * uuid and cancels the notification whose id derives from the record id as in showNotice.
 */
package callbacks

import android.content.Context
import app.alarm3.ParcelValue
import app.log.AppLogger
import app.log.LogLevel
import com.priteria.multitimer.app.ApplicationContext
import records.RecordId
import java.util.UUID

internal class NoticeState(@JvmField val context: Context, @JvmField val instId: RecordId) {

    @JvmField var uuid: UUID? = null

    fun hide() {
        AppLogger.log("Notice", null, "hide state for: " + instId, null, LogLevel.INFO)

        val pid = ParcelValue.decode("mn5d;" + instId.rawValue)
        uuid = null
        val notifier = (context.applicationContext as ApplicationContext).timerNotifier.get()

        notifier.cancel(pid)
    }
}
