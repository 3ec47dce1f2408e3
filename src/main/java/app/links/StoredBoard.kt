/*
 * Wraps a BoardState task as a transactional chart point. name and map read through to the wrapped
 * entity on every access. Cloning wraps a cloned BoardState, activation flushes the link
 * collection, and getBoards exposes the map's items as record refs.
 */
package app.links

import app.chart2.ChartPoint
import app.chart2.SeriesSource
import app.helpers.toPlainModel
import model.Task
import model.TransactionalEntity
import records.RecordId
import records.RecordRef

class StoredBoard : TransactionalEntity, ChartPoint {

    val name : String
        get() {
            return (entity as BoardState).name
        }

    val map : SeriesSource
        get() {
            return (entity as BoardState).map
        }

    constructor(entity : Task) : super(entity) {
    }

    override fun clone() : Any {
        return StoredBoard((entity as BoardState).clone())
    }

    override fun getRecordId(): RecordId = this.toPlainModel()

    override fun onActivate() {
        (this.map as LinkCollection).flush()
    }

    override fun getBoards(): List<RecordRef> {
        // The cast is unchecked, so a wrong element type only fails when an item is used.
        return this.map.getItems() as List<RecordRef>
    }

    override fun toString(): String {
        return StoredBoard::class.java.simpleName + "(id: ${entity.getOrCreateId()}, name: ${name})"
    }    
}
