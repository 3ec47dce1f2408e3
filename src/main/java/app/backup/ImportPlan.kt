package app.backup

import app.config2.ConfigMapper
import app.links.StoredBoard

/**
 * What an import brings in: the boards read from the backup file, and the mapper that read them
 * (it holds the keys and defaults they were read with). As a list it is the boards, which the
 * import's callback adds to the desktop.
 */
class ImportPlan(val items: List<StoredBoard>, val mapper: ConfigMapper) : List<StoredBoard> by items {
    /** Actions the import queues for its run, before the boards go to the desktop. */
    val pending = ArrayList<() -> Any?>()
}
