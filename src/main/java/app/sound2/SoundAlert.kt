/*
 * Plays a sound from a uri as an alarm and stops it after a given duration or after the sound's
 * own length. tryStart only acts while playerState holds no player. It builds a MediaPlayer, posts
 * stopTask on a main-looper handler, calls start(), and then attaches listeners and prepares the
 * player. The first concurrently active alert also requests audio focus and may change the
 * interruption filter and volume. The depth counter and the saved values for this live on the
 * application-wide audio helper. reset stops playback, releases the helper when stopPlayback
 * reports true, and always cancels the pending stop.
 */
package app.sound2

import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.d_2
import androidx.fragment.app.k_2
import androidx.media.AudioAttributesCompat
import app.crashlytics.CrashReporter
import app.duration.Duration
import app.job.ArgsBuilder
import app.log.AppLogger
import app.log.LogLevel
import app.sound.SoundDurationReader
import audiofocus.AttributesBuilderApi26
import audiofocus.FocusRequest
import audiofocus.FocusRequestApi26
import com.priteria.multitimer.app.ApplicationContext
import util.Checks
import java.io.IOException
import java.util.concurrent.TimeUnit

class SoundAlert(val context: Context, @JvmField val uri: Uri) : Task() {
    /**
     * Created lazily on the main looper; reset creates it even if tryStart never ran.
     */
    private val handler = lazy {
        Handler(Looper.getMainLooper())
    }

    private val stopTask = d_2(17, this)

    /**
     * Holds the current MediaPlayer in data, with this alert as sink; null data means nothing is
     * playing.
     */
    val playerState = TypedPayload(0, this)

    override fun getDuration(): Duration? {
        return SoundDurationReader.INSTANCE.readDuration(context, uri)
    }

    override fun tryStart(duration: Duration?): Boolean {
        val g = playerState
        // A second call while a player exists skips everything and returns false.
        if (g.data == null) {
            val soundAlert = g.sink as SoundAlert
            val uri = soundAlert.uri
            val context = soundAlert.context

            // Any exception while building the player is logged, reported and shown as a toast.
            // The player then becomes null and tryStart returns false.
            val player = try {
                val player = MediaPlayer()
                player.reset()
                player.setDataSource(context, uri)
                soundAlert.getSoundHelper()
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                player.setAudioAttributes(attributes)
                // Left non-looping here, then switched to looping when an explicit duration is
                // given. For example, a 3 s sound with a 10 s duration repeats until stopTask
                // fires at 10000 ms. Without a duration, the delay is the sound's own length, so
                // it plays once.
                player.isLooping = false
                player
            } catch (e: Exception) {
                val logger = Checks.logger(soundAlert)
                AppLogger.log(logger, null, "uri: $uri", e, LogLevel.ERROR)
                CrashReporter.getInstance()
                    .recordException(e)
                Toast.makeText(context, "MultiTimer: Sound playback error!", Toast.LENGTH_SHORT)
                    .show()
                null
            }

            if (player != null) {
                // Stored before the listeners are attached, because they are built from
                // playerState and it is read back below.
                g.data = player

                val h = handler.value
                val r = stopTask
                if (duration != null) {
                    player.isLooping = true
                    val actualDuration = duration
                    h.postDelayed(r, actualDuration.toLong(TimeUnit.MILLISECONDS))
                } else {
                    h.postDelayed(r, getDuration()!!.toLong(TimeUnit.MILLISECONDS))
                }

                start()

                // The first active alert takes audio focus and lifts Do Not Disturb
                val helper = getSoundHelper()
                // Every successful start increments the shared depth, but only the first active
                // alert changes focus, filter and volume.
                if (++helper.depth == 1) {
                    val sdk = Build.VERSION.SDK_INT
                    val builder: k_2 = if (sdk >= 26) {
                        AttributesBuilderApi26(19)
                    } else {
                        k_2(19)
                    }
                    builder.m(4)
                    builder.B()
                    val impl = builder.a()
                    // The built attributes are wrapped in the compat holder. The focus request is
                    // stored on the helper so it can be reached later.
                    val compat = AudioAttributesCompat()
                    compat.mImpl = impl
                    val request = FocusRequest(3, helper, Handler(Looper.getMainLooper()), compat, false)
                    helper.focusRequest = request
                    val audioManager = helper.audioManager
                        ?: throw IllegalArgumentException("AudioManager must not be null")
                    // API 26 and up use the framework AudioFocusRequest; older versions fall back
                    // to the legacy call with the compat stream type.
                    if (sdk >= 26) {
                        FocusRequestApi26.requestAudioFocus(
                            audioManager,
                            request.frameworkRequest as AudioFocusRequest
                        )
                    } else {
                        audioManager.requestAudioFocus(request.listener, compat.legacyStreamType, 3)
                    }

                    // Cleared first, so null means this run changed nothing that needs restoring.
                    helper.savedFilter = null
                    helper.savedVolume = null
                    if (sdk >= 23) {
                        val manager = helper.context
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // The target volume is the saved threshold, or else the current volume,
                        // capped at the stream maximum. With no threshold, current 5 and max 7
                        // give 5; a threshold of 9 with max 7 gives 7.
                        if (manager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL) {
                            // Do Not Disturb can only be changed with policy access
                            if (manager.isNotificationPolicyAccessGranted) {
                                helper.savedFilter = manager.currentInterruptionFilter
                                manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
                                val volume = helper.getSavedThreshold()
                                val level = minOf(
                                    volume ?: audioManager.getStreamVolume(helper.getStreamType()),
                                    audioManager.getStreamMaxVolume(helper.getStreamType())
                                )
                                helper.savedVolume = helper.setVolumeAndGetPrevious(level)
                            }
                        } else {
                            // When the filter is already ALL, the volume changes only if a
                            // threshold is saved, and it is not capped to the maximum here.
                            val volume = helper.getSavedThreshold()
                            if (volume != null) {
                                helper.savedVolume = helper.setVolumeAndGetPrevious(volume)
                            }
                        }
                    } else {
                        val volume = helper.getSavedThreshold()
                        if (volume != null) {
                            helper.savedVolume = helper.setVolumeAndGetPrevious(volume)
                        }
                    }
                }

                val mediaPlayer = g.data as? MediaPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(
                        CompletionListener(
                            g
                        )
                    )
                    mediaPlayer.setOnPreparedListener(
                        PreparedListener(
                            g, soundAlert
                        )
                    )

                    ArgsBuilder.logInfo(Checks.logger(g), "prepare: " + soundAlert.uri)
                    // Preparing runs through runGuarded, so an IOException is logged and reported
                    // instead of escaping tryStart.
                    runGuarded(soundAlert, "prepare", PlayerAction(mediaPlayer, 1))
                }

                // Returns true once a player was created and stored, whatever the prepare step
                // did.
                return true
            }
        }
        return false
    }

    override fun reset() {
        // The helper is released and finish is called only when stopPlayback returns true.
        if (playerState.stopPlayback()) {
            getSoundHelper().release()
            finish()
        }

        // Runs in every case, so a delayed stop posted by tryStart cannot fire after reset. It
        // removes by matching the same stopTask instance.
        handler.value.removeCallbacks(stopTask)
    }

    /**
     * Looked up from the application context on each call, so every alert shares one helper, and
     * with it one depth count.
     */
    fun getSoundHelper() =
        (context.applicationContext as ApplicationContext).audioSilencer.value

    companion object {
        @JvmStatic
        fun runGuarded(
            soundAlert: SoundAlert,
            message: String,
            block: PlayerAction
        ) {
            try {
                block.invoke()
            } catch (e: IOException) {
                ArgsBuilder.logError(Checks.logger(soundAlert), e)
                val crashReporter = CrashReporter.getInstance()
                crashReporter.log("$message: ${soundAlert.uri}")
                crashReporter.recordException(e)
            }
        }
    }
}
