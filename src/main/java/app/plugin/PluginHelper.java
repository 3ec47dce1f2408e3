/*
 * Static helpers: one builds a delegate-last class loader for plugin dex code, and the others set
 * or clear the activity's show-when-locked and turn-screen-on flags.
 */
package app.plugin;

import app.ui.LockScreenActivity;
import dalvik.system.DelegateLastClassLoader;

public abstract class PluginHelper
{
	/**
	 * The returned loader searches dexPath before parent, so plugin classes take precedence over
	 * same-named classes in the parent.
	 */
	public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent)
	{
		return new DelegateLastClassLoader(dexPath, parent);
	}
	
	public static void noOp()
	{
		//何もしない
	}

	public static void hideWhenLocked(LockScreenActivity activity)
	{
		activity.setShowWhenLocked(false);
	}
	
	public static void turnScreenOff(LockScreenActivity activity)
	{
		activity.setTurnScreenOn(false);
	}
	
	public static void showWhenLocked(LockScreenActivity activity)
	{
		activity.setShowWhenLocked(true);
	}
	
	public static void turnScreenOn(LockScreenActivity activity)
	{
		activity.setTurnScreenOn(true);
	}
}
