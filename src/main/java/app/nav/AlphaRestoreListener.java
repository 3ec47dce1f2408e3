/*
 * Keeps the View in owner.G at full transition alpha while an animation plays. At start it saves
 * the view's current transition alpha and sets it to 1. At end it posts a TaskRunner, given this
 * listener, to run 100 ms later. A null view skips both steps.
 */
package app.nav;

import android.view.View;
import android.view.animation.Animation;

import app.entity.TaskRunner;

public final class AlphaRestoreListener implements Animation.AnimationListener {

    public final BaseNavFragment owner;

    public float savedAlpha;

    public AlphaRestoreListener(BaseNavFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        x7.a_2.j(animation, "animation");

        View rv = owner.G;

        if (rv != null) {
            savedAlpha = rv.getTransitionAlpha();
            rv.setTransitionAlpha(1f);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        x7.a_2.j(animation, "animation");

        View rv = owner.G;

        if (rv != null) {
            rv.postDelayed(
                    new TaskRunner(rv, 13, this),
                    100);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        x7.a_2.j(animation, "animation");
    }
}
