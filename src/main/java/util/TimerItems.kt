@file:JvmName("TimerItems")

package util

import timer3.Timer
import timer3.TimerList

/**
 * Whether this interval entry, or any entry nested in it, carries a note: the single screen adds
 * its note panel for such a timer.
 */
fun Any?.isBlankRecursive(): Boolean = when (this) {
    is Timer -> !note.isNullOrBlank()
    is TimerList -> (items ?: emptyList<Any?>()).any { it.isBlankRecursive() }
    else -> false
}
