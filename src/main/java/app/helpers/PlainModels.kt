@file:JvmName("AppUtilsKt")
@file:JvmMultifileClass

package app.helpers

import model.TransactionalEntity
import records.RecordId

/**
 * The id that names this entity's record: its type and id (an entity without an id is given a
 * new one first).
 */
fun TransactionalEntity.toPlainModel(): RecordId = entity.createInfo()
