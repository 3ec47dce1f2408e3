/*
 * Helpers that always throw IllegalStateException, typed Nothing so a call can end any expression.
 * Example: fail(7, "E2") throws with the message "E2, 7".
 */
package errors

/**
 * Stops on a state the code cannot go on from. The message is the error code, followed by the
 * offending value or class where there is one ("code, value").
 */
object Errors {

    @JvmStatic
    fun fail(code: String): Nothing = throw IllegalStateException(code)

    @JvmStatic
    fun fail(value: Any?, code: String): Nothing = throw IllegalStateException("$code, $value")

    @JvmStatic
    fun unexpectedClass(type: Class<*>, code: String): Nothing =
        throw IllegalStateException("$code, $type")
}
