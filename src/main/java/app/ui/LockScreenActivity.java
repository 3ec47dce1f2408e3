/*
 * Base activity for alert screens that must appear over the lock screen and wake the display.
 * Subclasses get this setup by calling super.onCreate.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen an alert opens over the lock screen: it shows while the device is locked and turns the
 * screen on.
 */
public abstract class LockScreenActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base onCreate runs first, so the window exists before its lock-screen behaviour is
		// set.
		super.onCreate(savedInstanceState);
		// From API 27 the activity sets this itself; before that through the window flags.
		if (Build.VERSION.SDK_INT >= 27)
		{
			setShowWhenLocked(true);
			setTurnScreenOn(true);
		}
		else
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
	}
}
