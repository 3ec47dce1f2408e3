/*
 * Passes the held entry list and the given argument to the shared initializer's `e` when invoked.
 */
package app.dispatch2

import app.dispatch2.e0_2
import app.dispatch2.h_2

class SuspendLoader(
    private val entries: List<Any>,
) : suspend (e0_2) -> Unit {

    override suspend fun invoke(api: e0_2) {
        val initializer = h_2.a
        initializer.e(entries, api)
    }
}
