/**
 * Stands for androidx.datastore.core.DataMigrationInitializer (datastore-core 1.0.0); a is its
 * companion. a.e(migrations, api) runs the library's migration step: each migration that should
 * migrate the data does so in one update, then each migration's clean-up runs.
 */
package app.dispatch2

class h_2 private constructor() {
    class Initializer internal constructor() {
        suspend fun e(migrations: List<Any>, api: e0_2) {
            @Suppress("UNCHECKED_CAST")
            val initializer = m0_2.initializer(migrations) as suspend (e0_2) -> Unit
            initializer(api)
        }
    }

    companion object {
        @JvmField
        val a = Initializer()
    }
}
