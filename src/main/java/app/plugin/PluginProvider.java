/*
 * Contract that builds a PluginHandle for a named function from a context and launcher.
 */
package app.plugin;

import android.content.Context;

public interface PluginProvider
{
	PluginHandle createPlugin(Context context, String funcName, PluginLauncher launcher);
}
