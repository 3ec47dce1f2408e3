/*
 * Shows notification settings and keeps them in sync with audio and notification state. onCreate
 * binds the views and attaches listeners that receive either the audio silencer, taken from a lazy
 * on the application context, or the events object, with integer codes telling the twin listeners
 * apart. onStart runs updateViews every time the screen becomes visible. That method writes
 * current state back into the views: the stream label, the volume bar's range and position, two
 * stored booleans, and whether do-not-disturb policy access is granted. The views are lateinit
 * fields set in onCreate, so updateViews depends on onCreate having run first.
 */
package com.priteria.multitimer.use.ui.scene.settings

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.sound2.SoundAlert
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.menu.BaseBackActivity
import app.ui.settings.CheckedChangeListener
import app.ui.settings.NotificationsClickListener
import app.ui.settings.SeekBarListener
import app.sound.AlarmSound
import app.widget.ClickDispatcher

class NotificationsActivity : BaseBackActivity() {
    val soundSelector = SoundAlert(this, AlarmSound.SHORT_ALARM.uri)
    val streamTypes = arrayOf(AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION)
    /**
     * These views are assigned only in onCreate and read in updateViews, which onStart calls after
     * onCreate in the normal lifecycle.
     */
    lateinit var sessionStreamText: AppCompatTextView
    lateinit var sessionVolumeSeekBar: AppCompatSeekBar
    lateinit var noticeStateSwitch: SwitchCompat
    lateinit var fullScreenNoticeSwitch: SwitchCompat
    lateinit var doNotDisturbSwitch: SwitchCompat
    companion object {
        const val DEFAULT_VALUE = 0x0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_settings_notifications_activity)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
            requestFinish()
            title = getString(R.string.c1cz)
            val context = applicationContext as ApplicationContext
            val lazy = context.audioSilencerLazy
            // Reading value forces the lazy silencer into existence here; the same Lazy then
            // returns this instance when updateViews reads it.
            val silencer = lazy.value

            val events = context.events
            // Action code 0 selects the stream cell; the do-not-disturb group below uses action 1
            // with the same listener type.
            findViewById<View>(R.id.session_stream_cell).setOnClickListener(
                NotificationsClickListener(this, DEFAULT_VALUE)
            )
            sessionStreamText = findViewById<View>(R.id.session_stream_text) as AppCompatTextView
            sessionVolumeSeekBar =
                findViewById<View>(R.id.session_volume_seekbar) as AppCompatSeekBar
            // Seek bar changes go to the silencer, while the bar's min, max and progress are
            // filled later in updateViews.
            sessionVolumeSeekBar.setOnSeekBarChangeListener(SeekBarListener(silencer, this))
            (findViewById<View>(R.id.session_volume_reset) as AppCompatButton).setOnClickListener(
                ClickDispatcher(silencer, 11, this)
            )
            noticeStateSwitch =
                findViewById<View>(R.id.notice_state_switch) as SwitchCompat
            val switch = noticeStateSwitch
            // Code 0 ties this listener to the notice-state switch and code 1 below ties the other
            // to the full-screen switch; both are given the events object.
            val checkedChangeListener = CheckedChangeListener(DEFAULT_VALUE, events)
            switch.setOnCheckedChangeListener(checkedChangeListener)
            fullScreenNoticeSwitch =
                findViewById<View>(R.id.full_screen_notice_switch) as SwitchCompat
            val switch1 = fullScreenNoticeSwitch
            val checkedChangeListener1 = CheckedChangeListener(0x1, events)
            switch1.setOnCheckedChangeListener(checkedChangeListener1)
            doNotDisturbSwitch =
                findViewById<View>(R.id.do_not_disturb_switch) as SwitchCompat
            // The switch only mirrors whether policy access is granted, so it takes no clicks or
            // focus itself; taps land on the surrounding group instead.
            doNotDisturbSwitch.setClickable(false)
            doNotDisturbSwitch.setFocusable(false)
            val view = findViewById<View>(R.id.do_not_disturb_group)
            // On API 23 and above, the group is shown and made clickable only when access is
            // already granted; otherwise it keeps the visibility the layout gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val service = getSystemService(Context.NOTIFICATION_SERVICE)
                val manager = service as NotificationManager
                if (manager.isNotificationPolicyAccessGranted()) {
                    view.setVisibility(View.VISIBLE)
                    view.setOnClickListener(
                        NotificationsClickListener(
                            activity = this,
                            action = 0x1
                        )
                    )
                }
            }
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, so state changed while the screen was hidden is shown again.
        updateViews()
    }

    fun updateViews() {
        val context = applicationContext as ApplicationContext
        val lazy = context.audioSilencerLazy
        val silencer = lazy.value
        val events = context.events
        val streamType = silencer.getStreamType()
        // Maps the silencer's stream to a label; for example, STREAM_ALARM gives ALARM, and any
        // stream other than the two handled gives UNKNOWN.
        val streamName = when (streamType) {
            AudioManager.STREAM_ALARM -> "ALARM"
            AudioManager.STREAM_NOTIFICATION -> "NOTIFICATION"
            else -> "UNKNOWN"
        }
        sessionStreamText.setText(streamName)

        val sdkInt = Build.VERSION.SDK_INT
        val audioManager = silencer.audioManager
        // setMin exists only from API 26 and getStreamMinVolume only from API 28, so on 26 and 27
        // the minimum is 0 and below 26 the bar keeps its default minimum.
        if (sdkInt >= Build.VERSION_CODES.O) {
            sessionVolumeSeekBar.setMin(if (sdkInt >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(silencer.getStreamType()) else DEFAULT_VALUE)
        }
        // For example, a stream with max 7 and min 1 on API 28 or later gives a bar running from 1
        // to 7.
        sessionVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(silencer.getStreamType()))
        // A saved threshold takes priority; when the silencer returns null, the bar shows the
        // stream's current volume instead.
        val savedThreshold = silencer.getSavedThreshold()
        sessionVolumeSeekBar.setProgress(
            savedThreshold
                ?: audioManager.getStreamVolume(silencer.getStreamType())
        )
        // The two stored booleans use different defaults when nothing is saved: off for the notice
        // state and on for the full-screen notice.
        noticeStateSwitch.setChecked(events.getPreferences().getBoolean("sb4m", false))
        fullScreenNoticeSwitch.setChecked(events.getPreferences().getBoolean("h3dv", true))
        if (sdkInt >= Build.VERSION_CODES.M) {
            val manager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Reflects the current grant each time; below API 23 the switch is left as it is.
            doNotDisturbSwitch.setChecked(manager.isNotificationPolicyAccessGranted())
        }
    }
}
