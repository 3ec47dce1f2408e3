/*
 * Reads and writes typed fields on the map returned by stack.o(), turning stored RDObject nodes to
 * and from values through a ValueAccessor. Getters look a key up and hand the node to readNode,
 * and setters build a node with writeNode and put it under the key. Both helpers call
 * stack.d(node, key) and pass readValue or writeValue a path made by joining stack.d with dots.
 * They then remove the last element of stack.c and stack.d. Lists become a ValueList of nodes, and
 * maps become a ValueList of entries with "k" and "v".
 */
package app.rd

import android.net.Uri
import registry.EnumRegistry
import app.job.ArgsBuilder
import app.media.MediaItemFactory
import app.writers.WriterDefaults
import java.net.URL
import java.util.Date

open class RdStore : ValueStack, ValueWriter, ValueReader {
    constructor(rootValue: ValueMap) : super(rootValue) {}
    override fun getBytes(): ByteArray? = get("vzd7", FieldTypes.BYTES_TYPE) as ByteArray?

    override fun getUrl(): URL? = get("t6jo", FieldTypes.URL_TYPE) as URL?


    override fun getDate(key: String): Date? {
        return this[key, FieldTypes.DATE_TYPE] as Date?
    }

    override fun getMap(
        key: String,
        keyType: EnumRegistry,
        valueType: ValueAccessor
    ): Map<Any, Any>? {
        // A missing key yields null rather than an empty map. An empty list yields an empty map.
        val list = stack!!.o()[key] as ValueList? ?: return null
        val map = HashMap<Any, Any>()
        for (node in list) {
            val entry = node as ValueMap
            val keyPath = key + "[].key"
            val mapKey = readNode(entry["k"] as RDObject, keyType, keyPath)
            val valuePath = key + "[].value"
            val mapValue = readNode(entry["v"] as RDObject, valueType, valuePath)
            // If two entries read to equal keys, the later one overwrites the earlier.
            map[mapKey] = mapValue
        }
        return map
    }

    override fun setMap(map: HashMap<*, *>?) {
        // Always writes under "jya8" with string keys and MediaItemFactory.SERIALIZER values,
        // whatever the map holds. A null map stores null rather than an empty list.
        val keyType = FieldTypes.STRING_TYPE
        val valueType = MediaItemFactory.SERIALIZER
        val root = stack!!.o()
        var valueList: ValueList? = null
        if (map != null) {
            valueList = ValueList(map.size)
            val iterator = map.entries.iterator()
            while (iterator.hasNext()) {
                val mapEntry = iterator.next() as Map.Entry<*, *>
                val entry = ValueMap()
                entry.put("k", writeNode(keyType, mapEntry.key, "jya8" + "[].key"))
                entry.put(
                    "v",
                    writeNode(
                        valueType,
                        mapEntry.value,
                        "jya8" + "[].value"
                    )
                )
                valueList.items.add(
                    entry
                )
            }
        }
        root.put("jya8", valueList)
    }

    override fun setLong(key: String, value: Long?) {
        setTyped(FieldTypes.LONG_TYPE, value, key)
    }

    override fun setBoolean(key: String, value: Boolean?) {
        setTyped(FieldTypes.BOOLEAN_TYPE, value, key)
    }

    /**
     * A missing or null value gives 0.
     */
    override fun getLongOrZero(): Long = getLong("gzc7") ?: 0


    override fun getLong(key: String): Long? {
        return this[key, FieldTypes.LONG_TYPE] as Long?
    }

    override fun hasValue(key: String): Boolean {
        return ArgsBuilder.hasValue(this, key)
    }

    override fun setUrl(url: URL?) {
        setTyped(FieldTypes.URL_TYPE, url, "t6jo")
    }


    override fun setString(key: String, value: String?) {
        WriterDefaults.setString(this, key, value)
    }

    override fun setInteger(key: String, value: Int?) {
        setTyped(FieldTypes.INT_TYPE, value, key)
    }

    override fun setDate(key: String, date: Date?) {
        setTyped(FieldTypes.DATE_TYPE, date, key)
    }

    override fun getStringOrDefault(key: String, defaultValue: String): String? {
        return ArgsBuilder.getStringOrDefault(this, key, defaultValue)
    }

    /**
     * The base version ignores node and key and lets the accessor read from this store. Subclasses
     * may override it.
     */
    open fun readValue(node: RDObject?, f: ValueAccessor, key: String?): Any {
        return f.read(this)
    }

    override fun getUri(key: String): Uri? {
        return this[key, FieldTypes.URI_TYPE] as Uri?
    }

    override fun setUri(uri: Uri?, key: String) {
        setTyped(FieldTypes.URI_TYPE, uri, key)
    }

    override fun setCollection(key: String, collection: Collection<*>?) {
        setList(key, collection, FieldTypes.STRING_TYPE)
    }

    /**
     * Stores the value under the key, or <code>null</code> when the value is <code>null</code>.
     */
    override fun setTyped(f: ValueAccessor, value: Any?, key: String) {
        val root = stack!!.o()
        root.put(
            key,
            if (value != null) writeNode(
                f,
                value,
                key
            ) else null
        )
    }

    /**
     * Get the current value of a field.
     */
    override fun getTyped(key: String, f: ValueAccessor): Any? = get(key, f)

    operator fun get(key: String, f: ValueAccessor): Any? {
        // A missing key or a stored null returns null without calling the accessor.
        val node = stack!!.o()[key] as RDObject?
        return if (node == null) {
            null
        } else readNode(node, f, key)
    }

    /**
     * Get the current value of a field.
     */
    override fun getInteger(key: String): Int? {
        return this[key, FieldTypes.INT_TYPE] as Int?
    }

    override fun setModel(model: String) {
        // The name can be set only once. If the key is already present, ArgsBuilder.fail runs and
        // a NullPointerException is thrown before anything is written.
        if (containsKey("zk2d")) {
            ArgsBuilder.fail("af09")
            throw NullPointerException()
        }
        setTyped(FieldTypes.STRING_TYPE, model, "zk2d")
    }

    override fun setList(
        key: String,
        list: Collection<*>?,
        type: ValueAccessor
    ) {
        val root = stack!!.o()
        var valueList: ValueList? = null
        if (list != null) {
            valueList = ValueList(list.size)
            var i = 0
            for (item in list) {
                // Each element gets an indexed path such as "tags[2]". Null elements are passed to
                // writeNode as well, unlike setTyped, which stores null directly.
                val node = writeNode(type, item, "$key[$i]")
                valueList.items.add(node)
                i++
            }
        }
        root.put(key, valueList)
    }

    open fun writeValue(
        f: ValueAccessor,
        value: Any?,
        key: String
    ): RDObject {
        // The accessor writes into this store, and the node returned is whatever stack.p() yields
        // afterwards.
        f.write(value, this)
        return stack!!.p()
    }

    /**
     * Return a parsed representation of an object node.
     */
    fun readNode(
        node: RDObject?,
        f: ValueAccessor,
        key: String
    ): Any {
        val state = stack
        state!!.d(node, key)
        val object_ = readValue(node, f, (state.d as ArrayList<*>).joinToString("."))
        // Removing the last element of c and d after the read leaves both lists as they were
        // before the call, so nested reads build correct paths. If readValue throws, the removal
        // does not happen.
        state.c.removeAt(state.c.size - 1)
        (state.d as ArrayList<*>).let { it.removeAt(it.size - 1) }
        return object_
    }

    override fun getBoolean(key: String): Boolean? {
        return this[key, FieldTypes.BOOLEAN_TYPE] as Boolean?
    }

    override fun getDouble(key: String): Double? {
        return this[key, FieldTypes.DOUBLE_TYPE] as Double?
    }

    /**
     * Elements are read as strings, which matches how setCollection writes them.
     */
    override fun getList(key: String): List<Any>? {
        return getListTyped(key, FieldTypes.STRING_TYPE)
    }

    override fun getName(): String? = this["zk2d", FieldTypes.STRING_TYPE] as String?

    fun writeNode(
        f: ValueAccessor,
        value: Any?,
        key: String
    ): RDObject {
        // A fresh ValueMap is handed to stack.d during the write, but the node returned is the one
        // from writeValue.
        val node = ValueMap()
        val state = stack
        state!!.d(node, key)
        val written = writeValue(f, value, (state.d as ArrayList<*>).joinToString("."))
        state.c.removeAt(state.c.size - 1)
        (state.d as ArrayList<*>).let { it.removeAt(it.size - 1) }
        return written
    }

    override fun setDouble(key: String, value: Double?) {
        setTyped(FieldTypes.DOUBLE_TYPE, value, key)
    }

    override fun getIntOrDefault(key: String, defaultValue: Int): Int {
        val value = getInteger(key)
        // An absent key with a default of 5 returns 5, and a stored 0 returns 0.
        return value ?: defaultValue
    }

    override fun getString(key: String): String? {
        return this[key, FieldTypes.STRING_TYPE] as String?
    }

    override fun getListTyped(key: String, f: ValueAccessor): List<Any>? {
        val valueList = stack!!.o()[key] as ValueList?
        return if (valueList == null) {
            null
        } else {
            val items = valueList.items
            val readList: MutableList<Any> =
                ArrayList(items.size)
            var i = 0
            val l = items.size
            while (i < l) {
                val entry = items[i] as RDObject
                val itemPath = "$key[$i]"
                // Elements are read in order with paths such as "key[0]" and "key[1]", so the
                // result keeps the stored order. A null list yields null.
                val item = readNode(entry, f, itemPath)
                readList.add(item)
                i++
            }
            readList
        }
    }

    constructor() : super() {}
    constructor(o: RDObject) : super(o) {}
}
