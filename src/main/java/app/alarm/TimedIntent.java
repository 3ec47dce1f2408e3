/*
 * Pairs a fire time with an Intent and can rebuild one from a ValueReader record. The reading
 * constructor first takes the date. It then prefers an Intent stored as a URI string, and falls
 * back to the reader's raw bytes, read as a marshalled Parcel, only when no string is present.
 */
package app.alarm;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.rd.ValueReader;

import java.net.URISyntaxException;
import java.util.Date;

import app.events2.Duration;

import registry.Registry;

import util.Checks;

import org.jetbrains.annotations.NotNull;

public final class TimedIntent
{
	public TimedIntent( final @NotNull Date date,
	                    final @NotNull Intent intent )
	{
		Checks.checkParameter( date, "date" );
		this.date = date;
		this.intent = intent;
	}

	public TimedIntent( final @NotNull ValueReader source )
	{
		Checks.checkParameter( source, "source" );

		final Date date = source.getDate( "qbr2" );
		Checks.checkNotNull( date );
		this.date = date;

		final String intentUri = source.getString( "ym4e" );
		if ( intentUri != null ) {
			final Intent intent;
			try {
				intent = Intent.parseUri( intentUri, 0 );
			} catch ( final URISyntaxException e ) {
				// The throw in front of the call tells the compiler this branch ends, so intent
				// stays definitely assigned; sneakyThrow rethrows the URISyntaxException
				// unchecked.
				throw sneakyThrow( e );
			}
			Checks.checkValue( intent, "parseUri(...)" );
			this.intent = intent;
		} else {
			final byte[] intentBytes = source.getBytes();
			Checks.checkNotNull( intentBytes );

			// restore the intent from its parcel bytes
			final Parcelable.Creator<Intent> creator = Intent.CREATOR;
			final Parcel parcel = Parcel.obtain();
			parcel.unmarshall( intentBytes, 0, intentBytes.length );
			// unmarshall leaves the read position at the end of the data, so it must be rewound to
			// 0 before createFromParcel can read anything.
			parcel.setDataPosition( 0 );
			final Parcelable parcelable = creator.createFromParcel( parcel );
			// Recycle only after the Intent is built, because the pooled parcel may be reused once
			// it is returned.
			parcel.recycle();
			Checks.checkNotNull( parcelable );
			this.intent = (Intent) parcelable;
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException sneakyThrow( final Throwable thrown ) throws T
	{
		throw (T) thrown;
	}

	public final @NotNull Date date;
	public final @NotNull Intent intent;

	public static final @NotNull Registry SERIALIZER = new Registry( 23 );

	public static final @NotNull Duration DEFAULT_LIMIT = new Duration( 20, 0 );
}
