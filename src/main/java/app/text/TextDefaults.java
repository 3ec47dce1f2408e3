/*
 * Creates the shared singleton and the EntityCodec that FormattedText uses to read argument lists.
 */
package app.text;

import app.model4.EntityCodec;

final public class TextDefaults
{
	final public static TextDefaults INSTANCE;

	final public static EntityCodec fallback;

	static
	{
		INSTANCE = new TextDefaults();

		fallback = new EntityCodec( 1 );
	}
}
