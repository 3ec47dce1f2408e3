/*
 * Holds either a string resource id or literal text, and resolves to the resource string when an
 * id is present, otherwise to the text.
 */
package app.text;

import android.content.Context;

import app.rd.ValueReader;

import util.Checks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class ResIdOrText implements TextResolver
{
	public ResIdOrText( final int resId )
	{
		this.resId = resId;
		this.text = null;
	}

	public ResIdOrText( final @NotNull String text )
	{
		Checks.checkParameter( text, "text" );

		this.resId = null;
		this.text = text;
	}

	/**
	 * The reader may leave either field null or set both; resolve tries resId first.
	 */
	public ResIdOrText( final @NotNull ValueReader source )
	{
		Checks.checkParameter( source, "source" );

		resId = source.getInteger( "en2g" );
		text = source.getString( "x1nl" );
	}

	@NotNull
	@Override
	public String resolve( final @NotNull Context context )
	{
		Checks.checkParameter( context, "context" );

		try {
			final Integer resId;
			if ( ( resId = this.resId ) != null ) {
				final String result = context.getString( resId );
				if ( result != null ) return result;
			}

			Checks.checkNotNull( text );
			return text;
		} catch ( final Exception e ) {
			return "<???>";
		}
	}

	final public @Nullable Integer resId;
	final public @Nullable String text;
}
