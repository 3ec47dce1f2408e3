/*
 * Frame layout that keeps child views keyed by an integer slot and swaps them, either instantly or
 * through one of four lazily built transitions. ensureChild and setChildView keep the slot map and
 * the real child list in step, and onChildAttached lets subclasses place each child. On layout,
 * every stored child is passed to onChildAttached again, but only once the container has a
 * non-zero size.
 */
package app.boards;

import android.content.Context;
import android.view.View;

import androidx.datastore.preferences.protobuf.s1_2;

import kotlin.jvm.functions.Function0;
import app.anim.Transition;
import app.anim.ViewTransition;
import app.datastore.DeferredAction;
import lazy.LazyValue;
import app.ui.picker.BaseFrameLayout;
import util.Checks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FlipContainer extends BaseFrameLayout implements FlipCallbacks {
    /**
     * Slot index to the view currently shown in that slot; a slot with no view has no entry.
     */
    public final HashMap<Integer, View> childViews;
    /**
     * Each animator is built on the first getValue call and reused afterwards, so one transition
     * instance serves every swap of that style.
     */
    public final LazyValue flipAnimator;
    public final LazyValue alphaAnimator;
    public final LazyValue flipLeftAnimator;
    public final LazyValue flipRightAnimator;

    public abstract List<Integer> getDependentProps();

    public void onChildAttached(View view, int index) {
    }

    public FlipContainer(Context context) {
        super(context);
        this.childViews = new HashMap<>();
        this.alphaAnimator = Checks.lazyOf(AnimatorFactory.ALPHA_FACTORY);
        this.flipAnimator = Checks.lazyOf(AnimatorFactory.FLIP_FACTORY);
        this.flipLeftAnimator = Checks.lazyOf(AnimatorFactory.FLIP_LEFT_FACTORY);
        this.flipRightAnimator = Checks.lazyOf(AnimatorFactory.FLIP_RIGHT_FACTORY);
    }

    private Transition getAlphaAnimator() {
        return (Transition) this.alphaAnimator.getValue();
    }

    private Transition getFlipAnimator() {
        return (Transition) this.flipAnimator.getValue();
    }

    private Transition getFlipLeftAnimator() {
        return (Transition) this.flipLeftAnimator.getValue();
    }

    private Transition getFlipRightAnimator() {
        return (Transition) this.flipRightAnimator.getValue();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Does not call the superclass, so children are placed only through onChildAttached.
        updateAllChildren();
    }

    /**
     * Makes the slot match b: if b is true and the slot is empty, the view from action is added;
     * if b is false and the slot is full, its view is removed. Both happen without animation.
     */
    public static View ensureChild(FlipContainer container, final int i, final boolean b, Function0 action) {
        final HashMap<Integer, View> views = container.childViews;
        if (b && views.get(i) == null)
            container.setChildView(i, (View) action.invoke(), null);
        else if (!b && views.get(i) != null)
            container.setChildView(i, null, null);
        // Returns the view now in the slot, which is null when b is false or when action returned
        // null.
        return views.get(i);
    }

    /**
     * Replaces the view in slot i, where a null view empties the slot. Without a type the change
     * is immediate; with a type the old and new views go to the chosen transition.
     */
    public final void setChildView(final int i, View view, AnimationType type) {
        View view2 = childViews.get(i);
        if (view == null)
            childViews.remove(i);
        else
            childViews.put(i, view);
        if (type != null) {
            // In the animated path the new view is placed and added here, and the old view is
            // handed to the transition along with a DeferredAction built on it instead of being
            // removed directly.
            if (view != null) {
                onChildAttached(view, i);
                addView(view);
            }
            // The ordinals follow AnimationType: 0 ALPHA, 1 FLIP, 2 FLIP_LEFT, 3 FLIP_RIGHT; the
            // s1_2 branch cannot be reached with those four constants.
            int ordinal = type.ordinal();
            Transition transition;
            if (ordinal == 0) {
                transition = getAlphaAnimator();
            } else if (ordinal == 1) {
                transition = getFlipAnimator();
            } else if (ordinal == 2) {
                transition = getFlipLeftAnimator();
            } else if (ordinal == 3) {
                transition = getFlipRightAnimator();
            } else {
                throw new s1_2(0);
            }
            ((ViewTransition) transition).animate(view2, view, new DeferredAction(view2, 19, this));
        } else {
            // The instant path adds the new view before removing the old one and does not call
            // onChildAttached, leaving placement to the next layout pass.
            if (view != null) {
                addView(view);
            }
            if (view2 != null) {
                removeView(view2);
            }
        }
    }

    /**
     * The base part of onLayout, for subclasses that lay out their own children after it.
     */
    public final void layoutBase() {
        updateAllChildren();
    }

    public final void updateAllChildren() {
        // With a zero width or height there is nothing to measure against, so children are not
        // placed until a real size arrives.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        for (Map.Entry<Integer, View> entry : childViews.entrySet()) {
            final int index = entry.getKey();
            final View view = entry.getValue();
            onChildAttached(view, index);
        }
    }
}
