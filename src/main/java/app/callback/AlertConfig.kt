/*
 * Holds a timer's alert settings (ringtone reference, sound length, vibration flag and extra
 * minutes) and writes them to a Parcel so they can be passed between components. totalDuration and
 * appendSummary both read extraMinutes, treating zero as none and Int.MAX_VALUE as a special case.
 * playPreview and run look up the ringtone through the application's DesktopManager and deliver
 * the result on the main looper, or pass null straight away when no ringtone is set.
 */
package app.callback

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.desktop.DesktopManager
import app.duration.Duration
import app.parcel.SwitchingParcelCreator
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import functions.Consumer
import functions.Operation
import app.events.ScheduleListener
import records.RecordRef
import java.util.concurrent.TimeUnit

class AlertConfig(val ringtone: RecordRef?, val soundDuration: Duration, val vibrate: Boolean, val extraMinutes: Int) :
    Parcelable {

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Fields are written in this order: ringtone id (null when there is no ringtone), sound
        // millis, vibrate as 1 or 0, then extra minutes. Any reader must consume them in this same
        // order.
        parcel.writeString(ringtone?.recordId?.rawValue)
        parcel.writeLong(soundDuration.millis)
        parcel.writeByte(if (vibrate) 1 else 0)
        parcel.writeInt(extraMinutes)
    }

    fun totalDuration(): Duration {

        // Example: extraMinutes 3 with a 30 s sound gives 3 min 30 s. Int.MAX_VALUE gives a flat
        // five minutes and drops the sound length. Zero or a negative value gives the sound length
        // alone.
        return if (extraMinutes > 0) {

            if (extraMinutes == Int.MAX_VALUE) {
                Duration(5, TimeUnit.MINUTES)
            }
            else {
                Duration(extraMinutes, TimeUnit.MINUTES) + soundDuration
            }
        }
        else {
            this.soundDuration
        }
    }

    fun playPreview(context: Context, callback: Consumer<Boolean>) {

        if (ringtone != null) {

            ((context.applicationContext as ApplicationContext).lazyDesktop.get() as DesktopManager)
                .observeLink(ringtone, context.mainLooper, TaskCallback(0, callback))
        }
        else callback.accept(null)
    }

    /**
     * Resolves the ringtone to its sound page and hands it to callback on the main looper, where
     * the alert task is built from it. Without a ringtone the callback gets null at once.
     */
    fun run(context: Context, callback: Function1<Any?, Any?>) {

        if (ringtone != null) {

            ((context.applicationContext as ApplicationContext).lazyDesktop.get() as DesktopManager)
                .observeLink(ringtone, context.mainLooper, object : Operation {
                    override fun invoke(first: Any?, second: Any?): Any? = callback.invoke(first as ScheduleListener?)
                })
        }
        else callback.invoke(null)
    }

    companion object {

        @JvmField val EMPTY = AlertConfig(null, Duration.ZERO,false, 0)

        /** The alert a timer gets when it has none of its own: EMPTY. */
        @JvmField val DEFAULT = EMPTY

        @JvmField val CREATOR = SwitchingParcelCreator(23)

        fun appendSummary(config: AlertConfig, context: Context, message: String): String {

            val extraMinutes = config.extraMinutes

            // Zero leaves the message unchanged. Int.MAX_VALUE appends a fixed string after " - ".
            // Any other value appends a plural form, such as quantity 3 formatted with 3.
            return if (extraMinutes != 0) {
                if (extraMinutes != Int.MAX_VALUE) {
                    "$message + ${context.resources.getQuantityString(R.plurals.rai2, extraMinutes, extraMinutes)}"
                }
                else message + " - " + context.getString(R.string.pu5m)
            }
            else message
        }
    }
}
