/*
 * Maps a fixed set of keys to Android string resources and returns the looked-up text. Any other
 * key is reported through Failures and ends in an exception.
 */
package app.text;

import android.content.Context;

import com.priteria.multitimer.R;

import util.Checks;
import errors.Failures;

import org.jetbrains.annotations.NotNull;

public final class KeyText implements TextResolver
{
	public KeyText( final @NotNull String key )
	{
		this.key = key;
	}

	@NotNull
	@Override
	public final String resolve( final @NotNull Context context )
	{
		Checks.checkParameter( context, "context" );

		final String result;
		// A null key makes the string switch itself throw a NullPointerException.
		switch ( key ) {
			case "s5lu": result = context.getString( R.string.c4qg ); break;
			case "t5ql": result = context.getString( R.string.ctt4 ); break;
			case "m6zp": result = context.getString( R.string.tw7r ); break;
			case "pc5x": result = context.getString( R.string.bu7m ); break;
			case "e2kh": result = context.getString( R.string.t5py ); break;
			case "he5b": result = context.getString( R.string.vn2r ); break;
			case "hz3x": result = context.getString( R.string.pc1k ); break;
			case "ok9y": result = context.getString( R.string.ayn1 ); break;
			case "g5vs": result = context.getString( R.string.nof8 ); break;
			case "y9wg": result = context.getString( R.string.rcu3 ); break;

			default:
				// unknown key: report it and fail
				Failures.unknownKey( key, "o6ql" );
				// If unknownKey returns normally, throw null raises a NullPointerException, so
				// resolve never returns a value for an unknown key.
				throw null;
		}

		Checks.checkValue( result, "getString(...)" );
		return result;
	}

	public final String key;
}
