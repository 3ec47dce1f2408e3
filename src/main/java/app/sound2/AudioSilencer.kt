/*
 * Undoes audio silencing. release restores the saved interruption filter and stream volume and
 * gives up audio focus. depth counts nested holders, and state is restored only when it drops to
 * zero. Stream type and threshold are read from private shared preferences.
 */
package app.sound2

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import audiofocus.FocusRequestApi26 as AudioFocusHelper
import audiofocus.FocusRequest as FocusHolder
import com.priteria.multitimer.app.ApplicationContext

class AudioSilencer(context: ApplicationContext) : AudioManager.OnAudioFocusChangeListener {

    val context: Context = context
    /**
     * Nesting counter. Only the release that brings it to zero restores anything; from 2, for
     * example, the first release just makes it 1.
     */
    var depth = 0
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val prefs: SharedPreferences = context.getSharedPreferences("h1th", Context.MODE_PRIVATE)
    var savedFilter: Int? = null
    var savedVolume: Int? = null
    var focusRequest: FocusHolder? = null

    override fun onAudioFocusChange(focusChange: Int) {
    }

    fun release() {
        if (--depth == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // On API 23 and up, filter and volume are restored only while the current
                // interruption filter is ALL. Under any other filter both are left as they are,
                // though the saved values are still cleared below.
                if (manager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL) {
                    savedFilter?.let { manager.setInterruptionFilter(it) }
                    savedVolume?.let { setVolumeAndGetPrevious(it) }
                }
            } else {
                savedVolume?.let { setVolumeAndGetPrevious(it) }
            }
            savedFilter = null
            savedVolume = null
            focusRequest?.let {
                val audioManager = this.audioManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusHelper.abandonAudioFocusRequest(audioManager, it.frameworkRequest as AudioFocusRequest)
                } else {
                    @Suppress("DEPRECATION")
                    audioManager.abandonAudioFocus(it.listener as AudioManager.OnAudioFocusChangeListener)
                }
            }
            focusRequest = null
        }
    }

    fun getSavedThreshold(): Int? {
        return if (prefs.contains("th2m")) {
            // Integer.MIN_VALUE doubles as the missing marker, so a stored MIN_VALUE also reads as
            // null.
            prefs.getInt("th2m", Integer.MIN_VALUE).takeIf { it != Integer.MIN_VALUE }
        } else null
    }

    fun getStreamType(): Int {
        // Defaults to stream 4 when no type is stored.
        return prefs.getInt("b4dg", 4)
    }

    fun setVolumeAndGetPrevious(volume: Int): Int {
        val streamType = getStreamType()
        val streamVolume = audioManager.getStreamVolume(streamType)
        // Flag 0 sets the volume without showing system UI; the value returned is the volume
        // before the change.
        audioManager.setStreamVolume(getStreamType(), volume, 0)
        return streamVolume
    }
}
