package app.iconsearch

/**
 * The icon search, as the tag of its log lines.
 */
object IconResponseTypes
