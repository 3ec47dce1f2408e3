/*
 * Layers a ripple view under a badge overlay inside a flip container and drives a short highlight
 * on them. highlight ends any animation the ring view is running, starts a scale pulse on the
 * target, and hands the ring view a ripple centred on itself. scheduleHighlight posts one delayed
 * task on a main-looper handler and records it in pendingRunnable, so repeat calls are ignored
 * until cancelHighlight removes the task, clears the field and resets the overlay's animator and
 * state. Tint and icon settings are stored here and pushed to the child views, and both children
 * are laid out to fill the container.
 */
package db;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.boards.FlipContainer;
import app.ui.effect.BadgeView;
import app.ui.effect.PulseAnimator;
import app.ui.effect.RippleState;
import app.ui.effect.RippleView;
import app.entity.TaskRunner;

public abstract class HighlightView extends FlipContainer {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Bound to the context's main looper, so delayed highlight tasks run on the UI thread.
     */
    public final Handler handler;
    /**
     * Non-null while a delayed highlight is posted; it is the guard that limits scheduleHighlight
     * to one pending task, and cancelHighlight clears it.
     */
    public TaskRunner pendingRunnable;
    public final RippleView ringView;
    public final BadgeView overlayView;
    public Integer tintColor;
    public Boolean withIcon;

    public final Integer getTintColor() {
        return this.tintColor;
    }

    public final void setTintColor(Integer tintColor) {
        this.tintColor = tintColor;
        // The tint goes to both children so the ripple and the overlay share one colour; a null
        // tint is passed on unchanged.
        this.ringView.setTintColor(tintColor);
        this.overlayView.setTintColor(tintColor);
    }

    public final Boolean getWithIcon() {
        return this.withIcon;
    }

    public final void setWithIcon(Boolean withIcon) {
        this.withIcon = withIcon;
        this.overlayView.setWithIcon(withIcon);
    }

    public HighlightView(Context context) {
        super(context);
        Context ringContext = this.getContext();
        this.ringView = new RippleView(ringContext);
        Context overlayContext = this.getContext();
        this.overlayView = new BadgeView(overlayContext);
        this.handler = new Handler(this.getContext().getMainLooper());
        // The ring view is added first, so the overlay draws above it.
        this.addView((View)this.ringView);
        this.addView((View)this.overlayView);
    }

    // Pulses the target and starts a ripple from the centre of the ring view.
    public final void highlight(View target) {
        RippleView ringView = this.ringView;
        Animator running = ringView.animator;
        if (running != null) {
            // Ending the previous animator first stops two pulses from running at once through the
            // ring view's single animator field.
            running.end();
        }

        PulseAnimator pulse = new PulseAnimator(target);
        pulse.duration = 250L;
        pulse.startScale = 1.0F;
        pulse.endScale = 1.04F;
        ringView.animator = pulse.createAnimator();
        ringView.animator.start();

        RippleState ripple = new RippleState();
        Integer tint = ringView.tintColor;
        // A null tint falls back to colour value 0.
        ripple.paint.setColor(tint != null ? tint : 0);
        int centerX = ringView.getWidth() / 2;
        int centerY = ringView.getHeight() / 2;
        // Example: a 200 by 120 ring view gives centre (100, 60) and radius 60, so the ripple
        // grows from a minRadius of 6.0. Integer division drops the odd pixel, so a width of 201
        // still gives centerX 100.
        int radius = Math.min(ringView.getWidth(), ringView.getHeight()) / 2;
        ripple.centerX = centerX;
        ripple.centerY = centerY;
        ripple.maxRadius = radius;
        ripple.minRadius = ripple.maxRadius / 10.0F;
        ringView.ripple = ripple;
        // Requests a redraw so the ring view picks up the new ripple state.
        ringView.invalidate();
    }

    public final void scheduleHighlight(View target) {
        if (this.pendingRunnable == null) {
            TaskRunner runnable = new TaskRunner(this, 14, target);
            this.pendingRunnable = runnable;
            // The delay is 1500 ms. The task only runs if cancelHighlight does not remove it
            // first.
            this.handler.postDelayed((Runnable)runnable, 1500L);
        }
    }

    public final void cancelHighlight() {
        // removeCallbacks is needed only when a task is pending, but the field is cleared either
        // way so a later scheduleHighlight can post again.
        Runnable pending = (Runnable)this.pendingRunnable;
        if (pending != null) {
            this.handler.removeCallbacks(pending);
        }

        this.pendingRunnable = null;
        BadgeView overlay = this.overlayView;
        Animator running = overlay.animator;
        if (running != null) {
            running.end();
        }

        // Drops the overlay's animator and state, then asks the overlay to redraw.
        overlay.animator = null;
        overlay.state = null;
        overlay.invalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // layoutBase runs first. Both children are then stretched over the full container bounds.
        this.layoutBase();
        this.ringView.layout(0, 0, this.getWidth(), this.getHeight());
        this.overlayView.layout(0, 0, this.getWidth(), this.getHeight());
    }
}
