/*
 * Single-method interface whose transform suspends and maps the current data to new data.
 */
package app.dispatch2

/**
 * Lets a data store's initializer change the stored data: update runs transform on the current
 * data, stores what it returns and returns it.
 */
interface DataUpdater {
    suspend fun update(transform: suspend (Any?) -> Any?): Any?
}
