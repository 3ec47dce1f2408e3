/*
 * Helpers that always throw, typed Nothing so a call can end an expression, plus one that builds a
 * failed kotlin.Result. unsupported throws UnsupportedOperationException and unknownKey throws
 * IllegalArgumentException; the rest throw IllegalStateException. The suppressions let this file
 * build kotlin.Result's Failure, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package errors

/**
 * Stops on data the code cannot handle: a value of an unexpected type or kind, a required value
 * that is missing, a key no one knows. The message is the error code, followed by the offending
 * value where there is one ("code, value"). Also wraps an error as a failed result.
 */
object Failures {

    @JvmStatic
    fun unsupported(value: Any?, code: String): Nothing =
        throw UnsupportedOperationException("$code, $value")

    @JvmStatic
    fun unexpected(value: Any?, code: String): Nothing = throw IllegalStateException("$code, $value")

    @JvmStatic
    fun unexpectedType(type: Any?, code: String): Nothing = throw IllegalStateException("$code, $type")

    @JvmStatic
    fun unexpectedValue(value: Any?, code: String): Nothing =
        throw IllegalStateException("$code, $value")

    /**
     * There is no value to show, so the message is the code alone.
     */
    @JvmStatic
    fun missingValue(code: String): Nothing = throw IllegalStateException(code)

    @JvmStatic
    fun unknownKey(key: Any?, code: String): Nothing = throw IllegalArgumentException("$code, $key")

    /** The error as the failed value of a kotlin.Result. */
    @JvmStatic
    fun of(error: Throwable): Result.Failure = Result.Failure(error)
}
