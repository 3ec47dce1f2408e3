/*
 * Gives Kotlin callers a typed view of StringResources.resourcesByKey.
 */
package labels

import app.timer9.StringResources

/**
 * The label texts of instruments by key, typed: the same table as StringResources.resourcesByKey.
 */
object ButtonString {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val keys: Map<String, StringResources> = StringResources.resourcesByKey as Map<String, StringResources>
}
