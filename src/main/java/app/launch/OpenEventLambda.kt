/*
 * Passes the URI and input event to the openEvent call on the handle's args.
 */
package app.launch

import android.net.Uri
import android.view.InputEvent

internal suspend fun openEventLambda(
    host: PluginHandle,
    uri: Uri,
    event: InputEvent
) {
    host.args.`openEvent`(uri, event)
}
