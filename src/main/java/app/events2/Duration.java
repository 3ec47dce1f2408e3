/*
 * b hands the reader to a ValueAccessor chosen from kind and returns what it reads. serializer
 * returns the same object, so the holder and its companion are one instance.
 */
package app.events2;

import app.alarm.TimedIntent;
import app.channels.AlertList;
import app.rd.ValueAccessor;
import app.rd.ValueReader;

/**
 * The companion of a stored type, picked by kind: 18 AlertList, 20 TimedIntent (19 and 21 mark a
 * holder's slot and hand out nothing). serializer() gives the companion, whose b reads the stored
 * type from the node on top of the reader's stack.
 */
public final class Duration
{
	public final int kind;

	public Duration( final int kind )
	{
		this.kind = kind;
	}

	/**
	 * The second number is ignored, so kind alone decides what b reads.
	 */
	public Duration( final int kind, final int unused )
	{
		this.kind = kind;
	}

	public final Duration serializer()
	{
		return this;
	}

	public final Object b( final ValueReader reader )
	{
		final ValueAccessor accessor = kind == 18 ? AlertList.DEFAULT_SOUND : TimedIntent.SERIALIZER;
		return accessor.read( reader );
	}
}
