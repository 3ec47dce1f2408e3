/*
 * Schedules, cancels and fires one-shot broadcast deliveries, keyed by a string built from the
 * intent. store records the job in preferences and arms an alarm whose PendingIntent targets
 * SystemScheduleReceiver. cancel rebuilds that PendingIntent from the key to disarm it, and
 * handle, called when the alarm fires, forgets the job and broadcasts the intent it carried.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.module.scheduler.SystemScheduleReceiver;

import java.util.Date;

import app.log.AppLogger;
import app.log.LogLevel;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers broadcast intents at a given time through the system alarm service. Each alarm goes
 * to SystemScheduleReceiver with the job key ("unq4"), the time ("tri6") and the intent to
 * deliver ("nni4"); handle() then sends that intent. Pending jobs are kept by key in the
 * PrefsStore file, so one key has at most one alarm.
 */
public final class AlarmScheduler
{
	public AlarmScheduler( final @NotNull ApplicationContext context )
	{
		x7.a_2.j( context, "context" );

		this.context = context;
		this.prefs = new PrefsStore( context ).prefs;

		AppLogger.log( "Alarms", null, "load SERVICE", null, LogLevel.DEBUG );
	}

	public final Context context;
	public final SharedPreferences prefs;

	/**
	 * Schedules intent at date under the key its action, data and target make up, so a later
	 * cancel with an equal intent (extras aside) finds it.
	 */
	public final void schedule( final @NotNull Date date, final @NotNull Intent intent )
	{
		x7.a_2.j( date, "date" );
		x7.a_2.j( intent, "intent" );
		store( keyOf( intent ), date, intent );
	}

	/**
	 * Replaces any alarm under key with one that delivers intent at date.
	 */
	public final void store( final @NotNull String key, final @NotNull Date date, final @NotNull Intent intent )
	{
		x7.a_2.j( key, "key" );
		x7.a_2.j( date, "date" );
		x7.a_2.j( intent, "intent" );

		final JSONObject entry = new JSONObject();
		try {
			entry.put( "qbr2", date.getTime() );
			// toUri(0) turns the intent into one string so the job fits in a single preference
			// value, next to its time in milliseconds.
			entry.put( "ym4e", intent.toUri( 0 ) );
		} catch ( final JSONException e ) {
			throw new IllegalStateException( e );
		}
		prefs.edit().putString( key, entry.toString() ).apply();

		final Intent alarm = alarmIntent( key );
		alarm.putExtra( "unq4", key );
		alarm.putExtra( "tri6", date.getTime() );
		alarm.putExtra( "nni4", intent );
		// All alarms use request code 0, and PendingIntents match by filterEquals, which ignores
		// extras. The key in the action therefore keeps jobs apart, and FLAG_UPDATE_CURRENT swaps
		// in the new extras. Setting an alarm for an existing PendingIntent replaces the earlier
		// alarm.
		final PendingIntent pending = PendingIntent.getBroadcast( context, 0, alarm, flags() );

		final AlarmManager manager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
		// Exact alarms need the user's permission from API 31; without it the alarm is inexact.
		if ( Build.VERSION.SDK_INT >= 31 && !manager.canScheduleExactAlarms() ) {
			manager.setAndAllowWhileIdle( AlarmManager.RTC_WAKEUP, date.getTime(), pending );
		} else if ( Build.VERSION.SDK_INT >= 23 ) {
			// API 23 to 30, or 31 and later with the permission: exact, and allowed to fire while
			// the device idles.
			manager.setExactAndAllowWhileIdle( AlarmManager.RTC_WAKEUP, date.getTime(), pending );
		} else {
			// Before API 23 there is no idle-allowing call; setExact is the exact form there.
			manager.setExact( AlarmManager.RTC_WAKEUP, date.getTime(), pending );
		}
		AppLogger.log( "Alarms", null, "schedule: " + key + " at " + date.getTime(), null, LogLevel.INFO );
	}

	/**
	 * Cancels the alarm scheduled for an intent equal to this one (extras aside).
	 */
	public final void cancel( final @NotNull Intent intent )
	{
		x7.a_2.j( intent, "intent" );

		final String key = keyOf( intent );
		prefs.edit().remove( key ).apply();

		// The rebuilt PendingIntent matches the scheduled one because action and component are the
		// same; extras are not needed for the match.
		final PendingIntent pending = PendingIntent.getBroadcast( context, 0, alarmIntent( key ), flags() );
		final AlarmManager manager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
		manager.cancel( pending );
		pending.cancel();
		AppLogger.log( "Alarms", null, "cancel: " + key, null, LogLevel.INFO );
	}

	/**
	 * Called by SystemScheduleReceiver when the alarm for jobId fires: the job is dropped from the
	 * pending ones and its intent is sent.
	 */
	public final void handle( final @NotNull String jobId, final @NotNull Date date, final @NotNull Intent intent )
	{
		x7.a_2.j( jobId, "jobId" );
		x7.a_2.j( date, "date" );
		x7.a_2.j( intent, "intent" );

		// The job leaves preferences before the intent is sent, so it is no longer listed as
		// pending once delivery starts.
		prefs.edit().remove( jobId ).apply();
		AppLogger.log( "Alarms", null, "fire: " + jobId + " at " + date.getTime(), null, LogLevel.INFO );
		context.sendBroadcast( intent );
	}

	private Intent alarmIntent( final String key )
	{
		// The key is the action, so each job has its own PendingIntent.
		return new Intent( key, null, context, SystemScheduleReceiver.class );
	}

	private static int flags()
	{
		// 67108864 is FLAG_IMMUTABLE, available from API 23.
		return Build.VERSION.SDK_INT >= 23
				? PendingIntent.FLAG_UPDATE_CURRENT | 67108864
				: PendingIntent.FLAG_UPDATE_CURRENT;
	}

	private static String keyOf( final Intent intent )
	{
		// String.valueOf and append write null as text for a missing action or data, e.g. action
		// a.X with no data and component p/.R gives a.X;null;p/.R. Extras, type and categories are
		// left out, so intents that differ only in those share one alarm.
		final StringBuilder key = new StringBuilder( String.valueOf( intent.getAction() ) );
		key.append( ';' ).append( intent.getDataString() );
		if ( intent.getComponent() != null ) {
			key.append( ';' ).append( intent.getComponent().flattenToShortString() );
		}
		return key.toString();
	}
}
