/*
 * A Task that runs in one of two modes. As a group, it starts all child tasks with one shared time
 * budget. Its duration is the longest child duration, and it cancels itself when no child ends up
 * running. As a timed wait, it posts a delayed runnable on the main looper of the stored context.
 * Every child's listener is replaced by one EntityHandler built around this chain, so child state
 * changes are reported through that handler.
 */
package app.sound2;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.duration.Duration;
import app.entity.EntityHandler;
import util.Checks;

public final class ChainedTask extends Task
{
	/** 0: runs the tasks held in {@link #target} together; 1: a timed wait on the main looper of the context held in {@link #target}. */
	public final int mode;
	public final Object target;

	/**
	 * Any listener set on a child before this constructor runs is overwritten. All children share
	 * the same handler instance.
	 */
	public ChainedTask(final List<Task> tasks)
	{
		super();
		mode = 0;
		target = tasks;
		EntityHandler entityHandler = new EntityHandler(0, this);
		Iterator<Task> iterator = ((Iterable)tasks).iterator();
		while (iterator.hasNext()) ((Task)iterator.next()).listener = entityHandler;
	}

	public ChainedTask(Context context)
	{
		super();
		mode = 1;
		Checks.checkNotNullParameter(context, "context");
		target = context;
	}

	/**
	 * Example: children lasting 1 s, 3 s and 2 s give 3 s, and an empty list gives Duration.ZERO.
	 * The timed-wait mode always reports 5 ms.
	 */
	@Override public final Duration getDuration()
	{
		switch (mode)
		{
			case 0:
			{
				// the longest duration of all tasks
				Iterator iterator = ((Iterable)(List)target).iterator();
				Duration duration;
				if (!iterator.hasNext())
				{
					duration = null;
				}
				else
				{
					duration = ((Task)iterator.next()).getDuration();
					while (iterator.hasNext())
					{
						Duration other = ((Task)iterator.next()).getDuration();
						if (duration.compareDuration(other) < 0) duration = other;
					}
				}
				return duration == null ? Duration.ZERO : duration;
			}
			default:
				return new Duration(5, TimeUnit.MILLISECONDS);
		}
	}

	@Override public final boolean tryStart(Duration remaining)
	{
		int mode = this.mode;
		boolean shouldStart = true;
		Object target = this.target;
		switch (mode)
		{
			case 0:
			{
				// The chain is marked running before any child starts. This gives the cancel()
				// below a running state to clear when no child starts.
				this.start();
				// With no budget given, each child receives the longest child duration rather than
				// its own. Example: children of 1 s and 3 s are both started with 3 s.
				if (remaining == null)
				{
					Iterator iterator = ((Iterable)(List)target).iterator();
					if (!iterator.hasNext())
					{
						remaining = null;
					}
					else
					{
						Duration longest = ((Task)iterator.next()).getDuration();
						while (iterator.hasNext())
						{
							Duration other = ((Task)iterator.next()).getDuration();
							if (longest.compareDuration(other) < 0) longest = other;
						}
						remaining = longest;
					}
					// An empty task list leaves remaining null, so it falls back to zero.
					if (remaining == null) remaining = Duration.ZERO;
				}
				Iterable tasks = (Iterable)(List)target;
				Iterator iterator = tasks.iterator();
				while (iterator.hasNext()) ((Task)iterator.next()).tryStart(remaining);
				// The chain counts as started only if at least one child reports running after its
				// tryStart. Otherwise it cancels itself and returns false. A List is always a
				// Collection, so the first test only skips the scan when the list is empty.
				boolean runningTask = false;
				if (!(tasks instanceof Collection) || !((Collection)tasks).isEmpty())
				{
					Iterator running = tasks.iterator();
					while (running.hasNext())
					{
						if (((Task)running.next()).running)
						{
							runningTask = true;
							break;
						}
					}
				}
				if (!runningTask) cancel();
				return runningTask;
			}
			default:
			{
				// Marks the wait as running, then schedules the runnable after remaining, or after
				// 5 ms when remaining is null. This mode always returns true.
				this.start();
				Handler handler = new Handler(((Context)target).getMainLooper());
				Duration delegatedDuration = remaining == null ? this.getDuration() : remaining;
				handler.postDelayed(new androidx.activity.d_2(16, this), delegatedDuration.toLong(TimeUnit.MILLISECONDS));
				return shouldStart;
			}
		}
	}

	/**
	 * In group mode every child is reset before the chain finishes. finish() notifies the listener
	 * only when the chain was still running.
	 */
	@Override public final void reset()
	{
		Iterator iterator;
		switch (mode)
		{
			case 0:
				iterator = ((Iterable)(List)target).iterator();
				while (iterator.hasNext())
				{
					((Task)iterator.next()).reset();
				}
				this.finish();
				return;
			default:
				this.finish();
		}
	}
}
