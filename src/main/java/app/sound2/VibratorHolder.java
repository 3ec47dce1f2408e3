/*
 * Fetches the vibrator system service from a context and keeps it. The field is null when the
 * service is missing or not a Vibrator, so callers check it before use.
 */
package app.sound2;

import android.content.Context;
import android.os.Vibrator;

import util.Checks;

public final class VibratorHolder
{
	public final Vibrator vibrator;

	public VibratorHolder(Context context)
	{
		Checks.checkNotNullParameter(context, "context");
		Object systemService = context.getSystemService("vibrator");
		this.vibrator = systemService instanceof Vibrator ? (Vibrator)systemService : null;
	}
}
