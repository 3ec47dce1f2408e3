/*
 * Adapts a FormattedDuration to the TextResolver interface, so a duration and its display format
 * can go wherever other resolvers go and are formatted against the Context only when resolve is
 * called.
 */
package app.text;

import android.content.Context;

import app.duration.DurationFormat;
import app.duration.Duration;
import app.duration.FormattedDuration;

import util.Checks;

import org.jetbrains.annotations.NotNull;

final public class ResolvedText implements TextResolver
{
	public ResolvedText( final Duration value, final DurationFormat format )
	{
		this(new FormattedDuration( value, format ) );
	}

	public ResolvedText(FormattedDuration resolver )
	{
		this.resolver = resolver;
	}

	@NotNull
	@Override
	public String resolve( final @NotNull Context context )
	{
		Checks.checkParameter( context, "context" );

		return resolver.formatFor( context );
	}

	@NotNull
	public final FormattedDuration resolver;
}
