/*
 * Opens one named SharedPreferences file in private mode (0) through the app context and exposes
 * it to callers.
 */
package app.alarm;

import android.content.SharedPreferences;

import com.priteria.multitimer.app.ApplicationContext;

import util.Checks;

import org.jetbrains.annotations.NotNull;

public final class PrefsStore
{
	public PrefsStore( final @NotNull ApplicationContext context )
	{
		Checks.checkParameter( context, "context" );

		prefs = context.getSharedPreferences( "zj0o", 0 );
	}

	public final SharedPreferences prefs;
}
