/*
 * Builds a scale pulse for a view. createAnimator returns an unstarted AnimatorSet that scales X
 * and Y together from startScale to endScale with acceleration, then back with deceleration. The
 * fields are read when createAnimator runs, so set them before calling it. With the default scales
 * of 1.0, the pulse leaves the view's size unchanged.
 */
package app.ui.effect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class PulseAnimator {
    public final View view;
    public float startScale;
    public float endScale;
    public long duration;

    public PulseAnimator(View view) {
        this.view = view;
        this.duration = 500L;
        this.startScale = 1.0F;
        this.endScale = 1.0F;
    }

    public final AnimatorSet createAnimator() {
        long duration = this.duration;
        AnimatorSet sequence = new AnimatorSet();

        // Scale to endScale and back, each half taking half of the duration
        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, startScale, endScale),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, startScale, endScale)
        );
        scaleUpSet.setInterpolator(new AccelerateInterpolator());
        // Integer division: the default 500 ms gives 250 ms per half, and an odd duration such as
        // 501 loses one millisecond overall.
        scaleUpSet.setDuration(duration / 2);

        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, endScale, startScale),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, endScale, startScale)
        );
        scaleDownSet.setInterpolator(new DecelerateInterpolator());
        scaleDownSet.setDuration(duration / 2);

        sequence.playSequentially(
            scaleUpSet,
            scaleDownSet
        );

        return sequence;
    }

}
