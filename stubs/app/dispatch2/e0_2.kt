/**
 * Stands for androidx.datastore.core.InitializerApi (datastore-core 1.0.0), the api a DataStore
 * hands its init tasks: updateData changes the data before the store's first read. The library's
 * interface is internal to it, so it can't be named here; m0_2.initializer adapts between the
 * two.
 */
package app.dispatch2

interface e0_2 {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
