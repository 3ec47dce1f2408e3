/*
 * Holds a coroutine context as a chain of nodes, each pairing one element with the context on its
 * left. Folding visits the leftmost element first, while lookup and key removal start at the
 * newest node and walk leftward.
 */
package app.coroutine.context

import helpers.plusContext
import java.io.Serializable

class CombinedContext(val element: Element, val left: CoroutineContext) : CoroutineContext, Serializable {

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        // Recursing into left before applying this element makes the fold run oldest first.
        return operation(left.fold(initial, operation), element)
    }

    override fun toString(): String
        = "[" +
            fold("") { acc: String, element: Element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } +
        "]"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CombinedContext) {
            return false
        }

        // Both chains must have the same length before their elements are compared.
        var progress = 0

        var element: CombinedContext = other
        while (true) {
            element = element.left as? CombinedContext ?: break
            progress += 1
        }

        element = this
        while (true) {
            element = element.left as? CombinedContext ?: break
            progress -= 1
        }

        if (progress != 0) {
            return false
        }

        // Every element here must equal the other's element under the same key; the first mismatch
        // breaks out and the method returns false.
        element = this
        while (true) {
            if (other.get(element.element.key) != element.element) {
                break
            }

            element = element.left as? CombinedContext ?: return other.get((element.left as Element).key) == element.left
        }

        return false
    }

    override fun get(key: Key): Element? {
        var element = this
        while (true) {
            val element1 = element.element[key]
            if (element1 != null)
                return element1

            val left1 = element.left
            if (left1 !is CombinedContext) {
                return left1[key]
            }

            element = left1
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return plusContext(this, context)
    }

    override fun minusKey(key: Key): CoroutineContext {
        // If this node holds the key, the left chain is the result; otherwise removal goes left,
        // where an unchanged left keeps this node and an emptied left leaves just the element.
        return if (element[key] != null) {
            left
        } else {
            var result: CoroutineContext = this
            val newLeft = left.minusKey(key)
            if (newLeft !== left) {
                result = if (newLeft !== EmptyCoroutineContext) {
                    CombinedContext(element, newLeft)
                } else {
                    element
                }
            }

            result
        }
    }

    override fun hashCode(): Int
        = (left.hashCode() + element.hashCode())

}
