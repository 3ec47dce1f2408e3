/** Stands for FragmentAnim.AnimationOrAnimator: one of the two is set. */
package androidx.fragment.app;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Unlike FragmentAnim.AnimationOrAnimator, these constructors keep neither argument; only the null
 * checks remain.
 */
public final class y_2 {
    public y_2(Animation animation) {
        if (animation == null) {
            throw new IllegalStateException("Animation cannot be null");
        }
    }

    public y_2(Animator animator) {
        if (animator == null) {
            throw new IllegalStateException("Animator cannot be null");
        }
    }
}
