/*
 * Builds a string by resolving each argument against a Context and putting the results into either
 * a string resource or a plain format string. The resource is used whenever both are set.
 */
package app.text;

import android.content.Context;

import app.rd.ValueReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import collections.ArrayUtils;
import collections.CollectionUtils;

import util.Checks;

import org.jetbrains.annotations.NotNull;

public final class FormattedText implements TextResolver
{
	public final List args;
	public final String format;

	public FormattedText( final @NotNull ValueReader source )
	{
		Checks.checkParameter( source, "source" );

		resId = source.getInteger( "yn5c" );
		format = source.getString( "e3zj" );

		// Each list element must be a TextResolver, because resolve casts every one of them.
		final List list = source.getListTyped( "ne8i", TextDefaults.fallback );
		Checks.checkNotNull( list );
		args = list;
	}

	public FormattedText( final String format, final @NotNull TextResolver... args )
	{
		this.resId = null;
		this.format = format;
		this.args = ArrayUtils.toList( args );
	}

	@NotNull
	@Override
	public final String resolve( final @NotNull Context context )
	{
		Checks.checkParameter( context, "context" );

		final List<String> parts = new ArrayList<>( CollectionUtils.sizeOrDefault( args ) );
		for ( final Object spec : args ) parts.add( ( (TextResolver) spec ).resolve( context ) );

		final String result;
		// For example, a resource "%1$s of %2$s" with arguments that resolve to "2" and "5" yields
		// "2 of 5"; format is then ignored.
		if ( resId != null ) {
			final String[] values = parts.toArray( new String[ 0 ] );
			result = context.getString( resId, Arrays.copyOf( values, values.length ) );
			Checks.checkValue( result, "getString(...)" );
		} else {
			// With neither a resource nor a format, this placeholder is returned instead of
			// failing.
			if ( format == null ) return "???";

			final String[] values = parts.toArray( new String[ 0 ] );
			result = String.format( format, Arrays.copyOf( values, values.length ) );
			Checks.checkValue( result, "format(...)" );
		}

		return result;
	}

	public final Integer resId;
}
