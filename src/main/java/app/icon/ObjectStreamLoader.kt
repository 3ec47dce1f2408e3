/*
 * Opens the file as a Java object stream, reads one String, parses it as JSON and maps each record
 * to an Entry, keeping the file's order. The stream is closed by use even when reading throws.
 */
package app.icon

import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

/**
 * Reads the index of downloaded icons ("g3dw" beside the icon files): one serialized string
 * holding JSON, {"records": [{"name", "url", "fileName"}, ...]}, most recently picked first.
 */
object ObjectStreamLoader {

    /** One downloaded icon: its name, the URL it came from and its file in the icons folder. */
    class Entry(val name: String, val label: String, val path: String)

    class Index(val items: List<Entry>)

    @JvmStatic
    fun readFile(file: File): Index {
        val text = ObjectInputStream(FileInputStream(file)).use { it.readObject() as String }
        /**
         * optJSONArray gives null when "records" is absent or not an array, and the index is then
         * empty. A record missing any of the three keys throws instead.
         */
        val records = JSONObject(text).optJSONArray("records")
        val items = ArrayList<Entry>()
        if (records != null) {
            for (i in 0 until records.length()) {
                val record = records.getJSONObject(i)
                items.add(Entry(record.getString("name"), record.getString("url"), record.getString("fileName")))
            }
        }
        return Index(items)
    }
}
