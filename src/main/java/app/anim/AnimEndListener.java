/*
 * Runs a deferred action once an animator finishes and ignores start, cancel and repeat events.
 * The kind tag passed in does not change behaviour: every branch, including default, invokes the
 * callback exactly once per end event.
 */
package app.anim;

import android.animation.Animator;

import app.datastore.DeferredAction;

import functions.Action;

import org.jetbrains.annotations.NotNull;

final public class AnimEndListener implements Animator.AnimatorListener
{
	public AnimEndListener( final @NotNull DeferredAction callback, int looks )
	{
		this.callback = callback;
		kind = looks;
	}

	@Override
	public void onAnimationStart( final @NotNull Animator animation ) {}

	@Override
	public void onAnimationEnd( final @NotNull Animator animation )
	{
		switch(kind) {
			case 0:
			{
				this.callback.invoke();
			}
			break;
			case 1:
			{
				this.callback.invoke();
			}
			break;
			case 2:
			{
				this.callback.invoke();
			}
			break;
			default:
				this.callback.invoke();
				break;
		}
	}

	@Override
	public void onAnimationCancel( final @NotNull Animator animation ) {}

	@Override
	public void onAnimationRepeat( final @NotNull Animator animation ) {}

	/**
	 * Kept for callers to read; onAnimationEnd gives every value the same outcome.
	 */
	public final int kind;

	public final @NotNull Action callback;
}
