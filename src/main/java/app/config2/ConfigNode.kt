package app.config2

import coding.NodeCoder
import registry.EnumRegistry

/**
 * A node of a decoded configuration tree, backed by its raw map.
 * * `"a" + "class"` holds the node's class name.
 * * `"v" + valuesKey` holds an array of child node maps.
 */
class ConfigNode(val data: Map<String, Any>) {

    /** Class-name tag of this node, or null when it is missing or not a string. */
    val className: String? get() = data["a" + "class"] as? String

    /**
     * Null when the key is absent or its value is not an array. Each element must be a non-null
     * Map, or the cast throws.
     */
    fun childNodes(valuesKey: String): ArrayList<ConfigNode>? {
        val raw = data["v" + valuesKey] ?: return null
        if (raw !is Array<*>) return null
        return raw.mapTo(ArrayList(raw.size)) { ConfigNode(it as Map<String, Any>) }
    }

    /** Decode the first child using [coder]. */
    fun applyToFirst(
        valuesKey: String,
        coder: NodeCoder,
        ctx: ConfigContext,
    ): Any? = childNodes(valuesKey)
        ?.firstOrNull()
        ?.let { coder.parse(it, ctx) }

    /**
     * Decode every child using [coder]. Only non-null results
     * are kept.
     */
    fun <T> mapAll(
        valuesKey: String,
        coder: NodeCoder,
        ctx: ConfigContext,
    ): ArrayList<T>? {
        val children = childNodes(valuesKey) ?: return null
        // Null means there was no child array. An empty list means no child decoded to a non-null
        // value.
        return children.mapNotNullTo(ArrayList()) { coder.parse(it, ctx) as T? }
    }

    /** Text of the first child; empty when that child has no text, null when there is no child. */
    fun getFirstText(valuesKey: String): String? {
        val children = childNodes(valuesKey) ?: return null
        // A missing or non-string "t" gives "", so a child with no text is still told apart from
        // no child.
        return children.firstOrNull()?.let { it.data["t"] as? String ?: "" }
    }

    /**
     * An empty text is still passed to the registry. Null comes back only when there is no first
     * child.
     */
    fun resolveFirstText(valuesKey: String, registry: EnumRegistry): Any? =
        getFirstText(valuesKey)?.let { registry.parseText(it) }
}
