/*
 * Callback that builds a new ViewTransition whose kind matches one of the four shared instances.
 */
package app.boards;

import functions.Action;
import app.anim.ViewTransition;
import lambdas.BaseCallback;

public final class AnimatorFactory extends BaseCallback implements Action {

    /**
     * Each shared instance is passed to Checks.lazyOf in FlipContainer, so each container holds
     * one transition per style.
     */
    public static final AnimatorFactory FLIP_LEFT_FACTORY = new AnimatorFactory(2);
    public static final AnimatorFactory ALPHA_FACTORY = new AnimatorFactory(0);
    public static final AnimatorFactory FLIP_FACTORY = new AnimatorFactory(1);
    public static final AnimatorFactory FLIP_RIGHT_FACTORY = new AnimatorFactory(3);
    public final int kind;

    public AnimatorFactory(final int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 map to themselves; any other value, not only 3, gives ViewTransition(3).
        switch (this.kind) {
            case 0:
                return new ViewTransition(0);
            case 1:
                return new ViewTransition(1);
            case 2:
                return new ViewTransition(2);
            default:
                return new ViewTransition(3);
        }
    }

}
