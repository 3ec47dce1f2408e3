package app.sound2;

import app.duration.Duration;

public abstract class Task
{
	public boolean running;
	public TimerListener listener;

	public abstract Duration getDuration();

	/**
	 * @param remaining how long to run, or null to use {@link #getDuration()}
	 * @return true if the task was started
	 */
	public abstract boolean tryStart(Duration remaining);

	public abstract void reset();

	/**
	 * Cancel and finish act only while running, and start only while stopped, so repeated calls
	 * notify the listener once.
	 */
	public final void cancel()
	{
		if (running)
		{
			running = false;
			if (listener != null) listener.onCancelled(this);
		}
	}

	public final void start()
	{
		if (!running)
		{
			running = true;
			if (listener != null) listener.onStarted(this);
		}
	}

	public final void finish()
	{
		if (running)
		{
			running = false;
			if (listener != null) listener.onFinished(this);
		}
	}
}
