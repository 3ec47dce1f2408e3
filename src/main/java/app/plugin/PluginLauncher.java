/*
 * Contract for checking a named plugin against a context, returning an int result.
 */
package app.plugin;

import android.content.Context;

public interface PluginLauncher
{
	int checkPlugin(Context context, String name);
	int checkPluginWithFlag(Context context, String name, boolean checkVer);
}
