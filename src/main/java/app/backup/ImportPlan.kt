package app.backup

import app.config2.ConfigMapper
import app.links.StoredBoard

/**
 * What an import brings in: the boards read from the backup file, and the mapper that read them
 * (it holds the keys and defaults they were read with).
 */
class ImportPlan(val items: List<StoredBoard>, val mapper: ConfigMapper)
