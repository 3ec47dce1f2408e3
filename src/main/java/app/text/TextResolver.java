/*
 * Produces display text from an Android Context; each implementation picks the source.
 */
package app.text;

import android.content.Context;

public interface TextResolver
{
	String resolve( Context context );

	TextDefaults Companion = TextDefaults.INSTANCE;
}
