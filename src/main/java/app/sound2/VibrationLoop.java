/*
 * Runnable that vibrates the owning task's vibrator and reposts itself on the task's handler one
 * second later. It keeps doing so while the task still holds a VibratorHolder.
 */
package app.sound2;

import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;

import app.notification.NotificationCompat;

public final class VibrationLoop implements Runnable
{
	public final VibrationTask owner;

	public VibrationLoop(VibrationTask owner)
	{
		this.owner = owner;
	}

	@Override public final void run()
	{
		VibrationTask owner = this.owner;
		VibratorHolder holder = owner.vibrator;
		// Reset clears the holder, so the next run neither vibrates nor reposts. Returning here is
		// what ends the loop.
		if (holder != null)
		{
			Vibrator vibrator = holder.vibrator;
			if (vibrator != null)
			{
				// API 26 and later vibrate with a VibrationEffect, while older versions fall back
				// to a 500 ms vibrate call. When the holder has no vibrator the loop still
				// reposts.
				if (Build.VERSION.SDK_INT >= 26)
				{
					vibrator.vibrate(NotificationCompat.createVibrationEffect());
				}
				else
				{
					vibrator.vibrate(500);
				}
			}
			// repeats every second until the task is reset
			((Handler)owner.handler.getValue()).postDelayed(this, 1000);
		}
	}
}
