/*
 * Builds a short text reason from stored preference values, or null when none applies.
 * getPromptReason checks three stored dates, a launch counter and the store's first-launch date in
 * a fixed order. The constructor creates the preference store and two listeners, each given this
 * prompter, and stopTimerService removes one of them from the application's event service.
 */
package app.ratingdialog

import android.app.Activity
import com.priteria.multitimer.app.ApplicationContext
import app.duration.Duration
import logs.log
import prefs.readDate
import util.logTag
import java.util.Date
import java.util.concurrent.TimeUnit

class ReviewPrompter(@JvmField val activity: Activity) {
    @JvmField val store: RatingPreferences
    @JvmField val launchListener: RatingDialogResultListener
    @JvmField val serviceListener: DelayedInstrumentListener

    /**
     * The first check that matches wins, so a recent stored date is reported even when the launch
     * count is still low. For example, a date 10 days old against the 14-day window gives 10 − 14
     * = −4 days, which is negative, so the third check returns.
     */
    fun getPromptReason(): String? {
        val store = store
        val preferences = store.preferences
        var date: Date?

        date = readDate(preferences, "p5ao")
        // True until 300 days have passed since the stored date.
        if (date != null && daysSince(300, date).isNegative) {
            return "positive review " + daysSince(0, date)
        }

        date = readDate(preferences, "7igz")
        if (date != null && daysSince(300, date).isNegative) {
            return "negative review " + daysSince(0, date)
        }

        date = readDate(preferences, "utiz")
        if (date != null && daysSince(14, date).isNegative) {
            return "cancel review " + daysSince(0, date)
        }
        // A missing key reads as 0, so a launch reason keeps being returned until the counter
        // reaches 10.
        val launchCount = preferences.getInt("jlr3", 0)
        if (launchCount < 10) {
            return "launch " + preferences.getInt("jlr3", 0)
        }
        if (daysSince(7, store.firstLaunchDate).isNegative) {
            return "installation " + daysSince(0, store.firstLaunchDate)
        }
        return null
    }

    fun stopTimerService() {
        log(logTag(this), "stopService()")
        val application = activity.applicationContext as ApplicationContext
        application.eventServiceLazy.get().listeners.remove(serviceListener)
    }

    init {
        store = RatingPreferences(activity)
        launchListener = RatingDialogResultListener(this)
        serviceListener = DelayedInstrumentListener(this)
    }

    companion object {
        /**
         * Computes now minus (date plus days), so the result stays negative until that many days
         * have passed; with days 0 it is simply the time elapsed since date.
         */
        fun daysSince(days: Int, date: Date): Duration {
            val elapsedMs = System.currentTimeMillis() - (date.time + Duration(days,
                    TimeUnit.DAYS).toLong(TimeUnit.MILLISECONDS))
            return Duration(elapsedMs)
        }
    }
}
