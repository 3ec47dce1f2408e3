/*
 * Passes the URI to the openUri call on the handle's args, returning nothing.
 */
package app.launch

import android.net.Uri

internal suspend fun openUriLambda(
    host: PluginHandle,
    uri: Uri
) {
    host.args.`openUri`(uri)
}
