@file:JvmName("LogTags")

package util

/** The tag an object's log lines carry: its class's simple name (see Checks.logTag). */
fun logTag(owner: Any): String = Checks.logTag(owner)
