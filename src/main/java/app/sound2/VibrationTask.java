/*
 * A Task that vibrates for a set time. tryStart creates a VibratorHolder, marks the task running,
 * starts a VibrationLoop on a lazily created handler, and posts a delayed runnable after the
 * requested time or the default one second. reset cancels the vibrator, drops the holder and
 * finishes the task. The holder doubles as the running guard.
 */
package app.sound2;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import java.util.concurrent.TimeUnit;

import app.dispatch2.LambdaProvider;
import app.duration.Duration;
import lazy.LazyValue;
import util.Checks;

public final class VibrationTask extends Task
{
	public final Context context;
	/** Handler, created on first use. */
	public final LazyValue handler;
	/**
	 * Non-null only between tryStart and reset. VibrationLoop stops reposting once this becomes
	 * null.
	 */
	public VibratorHolder vibrator;

	public VibrationTask(Context context)
	{
		super();
		Checks.checkNotNullParameter(context, "context");
		this.context = context;
		this.handler = Checks.lazy(new LambdaProvider(4, this));
	}

	@Override public final Duration getDuration()
	{
		return new Duration(1, TimeUnit.SECONDS);
	}

	@Override public final boolean tryStart(Duration remaining)
	{
		// A second tryStart before reset returns false and leaves the current run untouched.
		if (this.vibrator != null) return false;
		this.vibrator = new VibratorHolder(context);
		this.start();
		VibrationLoop task = new VibrationLoop(this);
		LazyValue handler = this.handler;
		((Handler)handler.getValue()).post(task);
		// Example: tryStart(null) schedules the delayed runnable 1000 ms out, while a 3 s budget
		// schedules it 3000 ms out.
		Duration delegatedDuration = remaining == null ? this.getDuration() : remaining;
		((Handler)handler.getValue()).postDelayed(new androidx.activity.d_2(18, this), delegatedDuration.toLong(TimeUnit.MILLISECONDS));
		return true;
	}

	@Override public final void reset()
	{
		VibratorHolder payload = this.vibrator;
		// Resetting an idle task does nothing and sends no finish notification.
		if (payload == null) return;
		if (payload != null)
		{
			Vibrator vibrator = payload.vibrator;
			if (vibrator != null) vibrator.cancel();
		}
		this.vibrator = null;
		this.finish();
	}
}
