/*
 * Edits an alarm's name, sound and vibration. onCreate builds the three property rows with click
 * listeners and, if the intent carries an AlarmKey, loads the alarm through the alarm service,
 * with LoadCallback receiving the result. Back navigation saves only when some property has
 * changed: it queues all three values on the editor, saves through the service, and finishes the
 * back press from the save callback.
 */
package com.priteria.multitimer.use.ui.scene.alarm

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import b6.AlarmEditor
import b6.ValueAction
import c.StartActivityContract
import c8.RingtoneSite
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import g7.AlarmKey
import g7.EditorTask
import h9.BaseActivity
import l4.ActivityResultHandler
import pb.CustomProperty
import pb.EditorCallback
import pb.LoadCallback
import pb.PropertyClickListener
import pb.VibrationProperty
import u0.EditorChange
import u3.IntentExtras

class CustomAlarmActivity
    : BaseActivity() {
    lateinit var mNameProperty: CustomProperty

    lateinit var mSoundProperty: CustomProperty

    lateinit var mVibrateProperty: VibrationProperty

    var editor: AlarmEditor? = null

    // Registered as a property initializer so that it exists before the activity starts, which
    // registerForActivityResult requires.
    val ringtonePickerLauncher = registerForActivityResult(StartActivityContract(),
                                                           ActivityResultHandler(22, this))

    public override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_alarm_custom_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        enableBackNavigation()
        setTitle(R.string.tsr2)

        mNameProperty = CustomProperty(this, 0)
        mNameProperty.contentView().setOnClickListener(PropertyClickListener(this, 0))

        mSoundProperty = CustomProperty(this, 1)
        mSoundProperty.contentView()
            .setOnClickListener(PropertyClickListener(this, 1))

        mVibrateProperty = VibrationProperty(this)
        mVibrateProperty.activity.findViewById<View>(R.id.vibration_view)
            .setOnClickListener(PropertyClickListener(this, 2))

        // Without this extra, onCreate ends here, no alarm is loaded and editor stays null.
        val alarm = IntentExtras.getParcelable(intent,
                                               "p0rd",
                                               AlarmKey::class.java)
                    ?: return
        val app = applicationContext as ApplicationContext
        val service = app.alarmService
        service.loadAlarm(alarm,
                          mainLooper,
                          LoadCallback(this, 1))
    }

    public override
    fun onBackPressed() {
        val refreshed = mNameProperty.changed || mSoundProperty.changed || mVibrateProperty.changed
        if (!refreshed) {
            super.onBackPressed()
            return
        }

        // The back press is deferred until the save succeeds and the callback runs this lambda.
        val onSaved = { superOnBackPressed() }

        // The !! throws if editor is still null when a property has changed.
        val editor = this.editor!!
        val name = mNameProperty.value as String
        // All three values are queued even when only one changed, and a single save follows.
        editor.enqueue(EditorChange(editor, 1, name))
        val sound = mSoundProperty.value as RingtoneSite
        editor.enqueue(EditorChange(editor, 2, sound))
        val vibrate = mVibrateProperty.value as Boolean
        editor.enqueue(ValueAction(editor, vibrate, 0))

        val app = applicationContext as ApplicationContext
        val service = app.alarmService
        service.save(
            EditorTask(editor, 1),
            mainLooper,
            EditorCallback(onSaved, editor, 1)
                 )
    }

    // Lets the save callback finish the back navigation without going through the saving logic
    // again.
    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
