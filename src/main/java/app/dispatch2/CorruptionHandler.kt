/*
 * Single-method callback that takes the CorruptionException raised by a failed read.
 */
package app.dispatch2

import androidx.datastore.core.CorruptionException

/**
 * What a data store does when its file can't be read: the handler returns the data to go on with,
 * or throws to fail the read.
 */
interface CorruptionHandler {
    fun handleCorruption(ex: CorruptionException): Any?
}
