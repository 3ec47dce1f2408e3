/*
 * Swaps an outgoing view for an incoming one with one of four styles chosen at construction. All
 * property animators for both views go into one AnimatorSet that plays them together and calls the
 * deferred action when it ends. Either view may be null, and then only the other view's animators
 * are added.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.datastore.DeferredAction;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static android.view.View.ALPHA;
import static android.view.View.SCALE_X;
import static android.view.View.SCALE_Y;
import static android.view.View.X;

public final class ViewTransition implements Transition
{
	/**
	 * Every branch picks the same 250 ms accelerate-decelerate timing, so the style value only
	 * matters in animate.
	 */
	public ViewTransition( final int looks )
	{
		int kind = looks;
		switch(kind) {
			case 1:
			{
				this.interpolator = new AccelerateDecelerateInterpolator();
				this.duration = 250;
			}
			break;
			case 2:
			{
				this.interpolator = new AccelerateDecelerateInterpolator();
				this.duration = 250;
			}
			break;
			default:
			{
				this.interpolator = new AccelerateDecelerateInterpolator();
				this.duration = 250;
			}
			break;
		}

		this.style = looks;
	}

	@Override
	public void animate( final @Nullable View viewOld,
	                     final @Nullable View viewNew,
	                     final @NotNull DeferredAction callback )
	{
		int s = style;
		switch(s) {
			// Style 1 zooms: the old view fades and shrinks from full scale to 0.1, while the new
			// view fades in and grows from 0.1 to full scale.
			case 1:
			{
				// Zeroing alpha first keeps the new view from showing at full opacity before the
				// first frame, and makes its getAlpha() below read 0.
				if ( viewNew != null ) viewNew.setAlpha( 0F );

				final List<Animator> anims = new ArrayList<>();
				if ( viewOld != null ) {
					anims.add( ObjectAnimator.ofFloat( viewOld, ALPHA, viewOld.getAlpha(), 0F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, SCALE_X, 1F, 0.1F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, SCALE_Y, 1F, 0.1F ) );
				}
				if ( viewNew != null ) {
					anims.add( ObjectAnimator.ofFloat( viewNew, ALPHA, viewNew.getAlpha(), 1F ) );
					anims.add( ObjectAnimator.ofFloat( viewNew, SCALE_X, 0.1F, 1F ) );
					anims.add( ObjectAnimator.ofFloat( viewNew, SCALE_Y, 0.1F, 1F ) );
				}

				final AnimatorSet set = new AnimatorSet();
				set.playTogether( anims );
				set.setInterpolator( interpolator );
				set.setDuration( duration );
				set.addListener( new AnimEndListener( callback, 1 ) );
				set.start();
			}
			break;
			// Style 2 slides right: the old view shrinks from its current scale and moves right by
			// a fifth of its width. For example, a view 500 wide at x 100 ends at x 200. The new
			// view enters from a fifth of its width to the left.
			case 2:
			{
				if ( viewNew != null ) viewNew.setAlpha( 0F );

				final List<Animator> anims = new ArrayList<>();
				if ( viewOld != null ) {
					anims.add( ObjectAnimator.ofFloat( viewOld, ALPHA, viewOld.getAlpha(), 0F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, SCALE_X, viewOld.getScaleX(), 0.1F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, SCALE_Y, viewOld.getScaleY(), 0.1F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, X, viewOld.getX(), viewOld.getX() + viewOld.getWidth() * 0.2F ) );
				}
				if ( viewNew != null ) {
					anims.add( ObjectAnimator.ofFloat( viewNew, ALPHA, 0F, 1F ) );
					anims.add( ObjectAnimator.ofFloat( viewNew, SCALE_X, 0.1F, 1F ) );
					anims.add( ObjectAnimator.ofFloat( viewNew, SCALE_Y, 0.1F, 1F ) );
					// Start and end come from getX() and getWidth() read now, so the view needs to
					// be laid out already; with a width of 0 there is no slide.
					anims.add( ObjectAnimator.ofFloat( viewNew, X, viewNew.getX() - viewNew.getWidth() * 0.2F, viewNew.getX() ) );
				}

				final AnimatorSet set = new AnimatorSet();
				set.playTogether( anims );
				set.setInterpolator( interpolator );
				set.setDuration( duration );
				set.addListener( new AnimEndListener( callback, 2 ) );
				set.start();
			}
			break;
			// Any style other than 0, 1 or 2 mirrors style 2: the old view moves left, the new one
			// enters from the right, and the listener gets kind 3.
			default:
			{
				if ( viewNew != null ) viewNew.setAlpha( 0F );

				final List<Animator> anims = new ArrayList<>();
				if ( viewOld != null ) {
					anims.add( ObjectAnimator.ofFloat( viewOld, ALPHA, viewOld.getAlpha(), 0F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, SCALE_X, viewOld.getScaleX(), 0.1F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, SCALE_Y, viewOld.getScaleY(), 0.1F ) );
					anims.add( ObjectAnimator.ofFloat( viewOld, X, viewOld.getX(), viewOld.getX() - viewOld.getWidth() * 0.2F ) );
				}
				if ( viewNew != null ) {
					anims.add( ObjectAnimator.ofFloat( viewNew, ALPHA, viewNew.getAlpha(), 1F ) );
					anims.add( ObjectAnimator.ofFloat( viewNew, SCALE_X, 0.1F, 1F ) );
					anims.add( ObjectAnimator.ofFloat( viewNew, SCALE_Y, 0.1F, 1F ) );
					anims.add( ObjectAnimator.ofFloat( viewNew, X, viewNew.getX() + viewNew.getWidth() * 0.2F, viewNew.getX() ) );
				}

				final AnimatorSet set = new AnimatorSet();
				set.playTogether( anims );
				set.setInterpolator( interpolator );
				set.setDuration( duration );
				set.addListener( new AnimEndListener( callback, 3 ) );
				set.start();
			}
			break;
			// Style 0 is a plain cross-fade with no scaling or movement.
			case 0:
			{
				if ( viewNew != null ) viewNew.setAlpha( 0F );

				final List<Animator> anims = new ArrayList<>();
				if ( viewOld != null ) anims.add( ObjectAnimator.ofFloat( viewOld, ALPHA, viewOld.getAlpha(), 0F ) );
				if ( viewNew != null ) anims.add( ObjectAnimator.ofFloat( viewNew, ALPHA, viewNew.getAlpha(), 1F ) );

				final AnimatorSet set = new AnimatorSet();
				set.playTogether( anims );
				set.setInterpolator( interpolator );
				set.setDuration( duration );
				// The listener kind matches the style, but every kind ends by invoking the same
				// callback.
				set.addListener( new AnimEndListener( callback, 0 ) );
				set.start();
			}
			break;
		}
	}

	public final int style;
	public final AccelerateDecelerateInterpolator interpolator;
	public final long duration;
}
