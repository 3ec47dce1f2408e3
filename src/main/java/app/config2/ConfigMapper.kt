/*
 * Holds one import's shared state in public, mutable fields that the codecs write and read while
 * the import runs.
 */
package app.config2

import android.content.Context
import app.desktop.RecordSnapshot
import records.RecordId

/**
 * The state of one backup import: the context it runs in, each timer read kept under the key it
 * had in the file (so later nodes that name that key find the new record), and the instrument
 * defaults the new records start from, handed in once the desktop has them.
 */
class ConfigMapper(@JvmField val context: Context) : ConfigContext {

    @JvmField
    val recordsByKey = HashMap<String, RecordId>()

    /**
     * Stays null until the desktop supplies the defaults.
     */
    @JvmField
    var defaults: RecordSnapshot? = null
}
