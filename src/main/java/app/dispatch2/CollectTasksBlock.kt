/*
 * Folds the stored value through the migrations one after another, so each sees what the earlier
 * ones returned.
 */
package app.dispatch2

import androidx.datastore.core.DataMigration

/**
 * The update block that runs the data migrations on the stored data: each migration that wants to
 * migrate the current data does so, in list order, and its cleanUp is queued in cleanUps for the
 * caller to run once the update is done.
 */
class CollectTasksBlock(
    private val tasks: List<Any?>,
    private val cleanUps: MutableList<suspend () -> Any?>
) : suspend (Any?) -> Any? {

    override suspend fun invoke(startingData: Any?): Any? {
        var data = startingData
        for (task in tasks) {
            @Suppress("UNCHECKED_CAST")
            val migration = task as DataMigration<Any?>
            if (migration.shouldMigrate(data)) {
                // The cleanUp is queued before migrate runs, so it stays queued even when migrate
                // then throws.
                cleanUps.add { migration.cleanUp() }
                data = migration.migrate(data)
            }
        }
        return data
    }
}
