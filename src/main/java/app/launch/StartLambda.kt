/*
 * Returns whatever the start call on the handle's args produces, which may be null.
 */
package app.launch

internal suspend fun startLambda(host: PluginHandle): Any? =
    host.args.`start`()
