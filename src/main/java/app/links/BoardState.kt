/*
 * A task that holds a board name and a link collection. clone deep-copies the collection, and
 * bindTo writes both values into an RdStore under fixed keys.
 */
package app.links

import app.chart2.SeriesSource
import app.rd.FieldTypes
import app.rd.RdStore
import model.Task
import model.TaskHolder

class BoardState : Task(), Cloneable {
    var name : String = ""
    var map : SeriesSource = PlainLinkList()

    public override fun clone() : BoardState {
        val resp = BoardState()
        super.copyTo(resp)
        resp.name = name
        // Copying means the clone never shares a mutable collection with the original; map must be
        // a LinkCollection.
        resp.map = (map as LinkCollection).copy()
        return resp
    }

    override fun getType(): String {
        return "u6qa"
    }

    override fun bindTo(holder: TaskHolder) {
        val store = holder as RdStore
        store.setTyped(FieldTypes.STRING_TYPE, name, "ff9q")
        val boardMap = map
        store.setTyped(LinkConstants.SERIALIZER, boardMap as LinkCollection, "e5dl")
    }
}
