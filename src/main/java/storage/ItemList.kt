/*
 * Wraps an optional list of IconInfo and round-trips it through a JSON object holding one array.
 * Each array entry stores an IconInfo's name, label and path as strings.
 */
package storage

import app.icon.IconInfo
import org.json.JSONArray
import org.json.JSONObject

class ItemList private constructor(var items: List<IconInfo>?) {

    // 1: empty immutable list, 2: new mutable list, otherwise left unset
    constructor(i: Int) : this(when (i) {
        1 -> emptyList<IconInfo>()
        2 -> ArrayList<IconInfo>()
        else -> null
    })

    /**
     * Entries are read in array order; a missing key or a non-object element throws.
     */
    constructor(json: JSONObject) : this(json.getJSONArray("v8zh").let {
        val items = ArrayList<IconInfo>()
        for (i in 0 until it.length()) {
            val item = it[i] as JSONObject
            items.add(
                IconInfo(
                    item.getString("lbw5"),
                    item.getString("g5ah"),
                    item.getString("yg1m")
                )
            )
        }
        items
    })

    fun toJson(): JSONObject = JSONObject().let {
        val items = JSONArray()

        // Throws NullPointerException when items is null, as after the Int constructor with any
        // code other than 1 or 2.
        for (item in this.items!!) {
            items.put(
                JSONObject().apply {
                    put("lbw5", item.name)
                    put("g5ah", item.label)
                    put("yg1m", item.path)
                }
            )
        }

        it.put("v8zh", items)
        it
    }
}
