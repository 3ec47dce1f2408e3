/*
 * Holds one pending event: the controller to notify, a lookup key, the time it fires and the
 * Intent to deliver. Every field is fixed at construction except consumed, which starts false and
 * is set by callers. Handler is the only argument that is not passed to a parameter check.
 */
package app.alarm;

import android.content.Intent;

import java.util.Date;

import app.events2.TimerController;

import util.Checks;

import org.jetbrains.annotations.NotNull;

public final class ScheduledEvent
{
	public ScheduledEvent( final TimerController handler,
	                       final @NotNull String key,
	                       final @NotNull Date date,
	                       final @NotNull Intent intent )
	{
		Checks.checkParameter( key, "key" );
		Checks.checkParameter( date, "date" );
		Checks.checkParameter( intent, "intent" );

		this.handler = handler;
		this.key = key;
		this.date = date;
		this.intent = intent;
	}

	public final TimerController handler;
	public final String key;
	public final @NotNull Date date;
	public final @NotNull Intent intent;

	public boolean consumed;
}
