/*
 * Keeps a Date in SharedPreferences as its millisecond time: putDate writes it and readDate turns
 * it back into a Date.
 */
@file:JvmName("PreferenceDates")

package prefs

import android.content.SharedPreferences
import java.util.Date

/**
 * The date stored under key by putDate, or null when none is stored.
 */
fun readDate(preferences: SharedPreferences, key: String): Date? {
    // Without this check, getLong's default 0 would come back as a Date at time 0 instead of null.
    if (!preferences.contains(key)) {
        return null
    }
    return Date(preferences.getLong(key, 0L))
}

/**
 * Stores date under key as its time in milliseconds.
 */
fun putDate(preferences: SharedPreferences, key: String, date: Date) {
    preferences.edit().putLong(key, date.time).apply()
}
