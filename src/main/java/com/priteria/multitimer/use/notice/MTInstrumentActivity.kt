/*
 * Activity that can show over the lock screen and displays the instrument board for one record.
 * onCreate goes through setupLockScreenFlags, which calls super.onCreate and applies
 * show-when-locked and turn-screen-on, either through LockScreenFlags or through window flags
 * depending on API level. onDestroy removes the same set. onResume loads the record picked by
 * findLatestRecordId into the view and posts a RefreshTask on the handler. onPause cancels that
 * task through pendingRefresh.
 */
package com.priteria.multitimer.use.notice

import aa.RefreshTask
import ab.HandlerFactory
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import b7.KeyguardHelper
import bc.InstrumentClickListener
import bc.LockScreenFlags
import com.priteria.multitimer.R
import com.priteria.multitimer.app.AppContextInstance
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView
import v9.TimeSpan
import v9.Timestamp
import w8.Board
import java.util.concurrent.TimeUnit

class MTInstrumentActivity : AppCompatActivity() {

    lateinit var mInstrumentView: MTInstrumentView

    private val handler: Handler by lazy(HandlerFactory(2, this))

    /**
     * Holds the posted RefreshTask so that onPause can remove exactly that callback. It is null
     * after a pause.
     */
    var pendingRefresh: RefreshTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call must come first because it performs super.onCreate, which has to run before
        // setContentView.
        setupLockScreenFlags(savedInstanceState)

        setContentView(R.layout.a_notice_instrument_activity)

        mInstrumentView = findViewById<MTInstrumentView>(R.id.instrument_view).also {
            it.setEnabledTouchActions(true)
        }

        findViewById<AppCompatButton>(R.id.app_button).setOnClickListener(InstrumentClickListener(this, 0))
        findViewById<AppCompatButton>(R.id.close_button).setOnClickListener(InstrumentClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same API branch as setupLockScreenFlags, so the flags removed match the flags
        // that were added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LockScreenFlags.clearShowWhenLocked(this)
            LockScreenFlags.clearTurnScreenOn(this)
        } else {
            window.clearFlags(DEFAULT_FLAGS)
        }
    }

    override fun onPause() {
        super.onPause()
        // Without this removal, the refresh could still run while the activity is paused.
        pendingRefresh?.let(handler::removeCallbacks)
        pendingRefresh = null
    }

    override fun onResume() {
        super.onResume()

        // When no record is found, the view keeps whatever instrument it already had.
        findLatestRecordId()?.let { mInstrumentView.setInstrument(Board(it)) }
        RefreshTask(2, this).also {
            pendingRefresh = it
            // INTERVAL is 60000 ms, so the refresh runs one minute after each resume.
            handler.postDelayed(it, INTERVAL)
        }
    }

    fun setupLockScreenFlags(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LockScreenFlags.setShowWhenLocked(this)
            LockScreenFlags.setTurnScreenOn(this)
        } else {
            window.addFlags(DEFAULT_FLAGS)
        }

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The keyguard is asked to dismiss only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardHelper.dismissKeyguard(keyguardManager, this)
        }
    }

    // Without a record in the intent, picks the record with the latest reminder time in the past hour.
    fun findLatestRecordId(): String? {
        // A record id passed in the intent takes precedence over the search.
        intent.getStringExtra(EXTRA_RECORD_ID)?.let { return it }

        val currentTime = System.currentTimeMillis()
        val timeRange = TimeSpan(1, TimeUnit.HOURS)

        // For example, at 10:00 the query covers reminders from 09:00 to 10:00.
        val from = Timestamp(currentTime - timeRange.millis)
        val to = Timestamp(System.currentTimeMillis())

        val reminderIndex = (applicationContext as AppContextInstance)
            .settingsStore
            .reminderIndex

        var result: String? = null
        var time: Timestamp? = null

        for (record in reminderIndex.records()) {
            val recordId = record.id
            val reminders = reminderIndex.storage.find(recordId)?.buckets ?: continue

            for (reminder in reminders) {
                for (scheduledTime in reminder.index.query(from, to)) {
                    // The strict comparison keeps the first record found when two records share
                    // the same latest time.
                    if (time == null || time < scheduledTime) {
                        result = recordId
                        time = scheduledTime
                    }
                }
            }
        }

        // Returns null when the intent has no id and no reminder falls within the past hour.
        return result
    }

    companion object {

        /**
         * These flags are used only below API 27, where they stand in for the LockScreenFlags
         * calls.
         */
        private const val DEFAULT_FLAGS = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

        const val EXTRA_RECORD_ID = "vi1r"

        private const val INTERVAL = 60000L
    }
}
