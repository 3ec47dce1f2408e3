/*
 * Two info-level logging entry points, reached from Java as static methods of Logs. The String
 * extension passes its receiver as the tag.
 */
@file:JvmName("Logs")

package logs

import app.log.AppLogger
import app.log.LogLevel

/** Writes an info line to the app log under the sender's tag. */
fun log(tag: String, message: String) {
    AppLogger.log(tag, message, null, null, LogLevel.INFO)
}

/** Writes an info line to the app log with this string as the sender's tag. */
@JvmName("logWithTag")
fun String.log(message: String) {
    log(this, message)
}
