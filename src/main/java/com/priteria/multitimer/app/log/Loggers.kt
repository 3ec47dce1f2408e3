/*
 * Extension giving any object its logger tag, delegated to Checks.logger.
 */
package com.priteria.multitimer.app.log

import util.Checks

/**
 * The logger of an object is the tag of its class; the log calls of this package write under it.
 */
fun Any.getLogger(): String {
    return Checks.logger(this)
}
