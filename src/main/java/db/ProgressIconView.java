/*
 * Wraps one progress ring view that covers the flip container and forwards progress, line colour
 * and the icon flag to it, so the ring holds the only copy of each value. onLayout runs layoutBase
 * before stretching the ring over the full bounds.
 */
package db;

import android.content.Context;
import android.view.View;

import app.boards.FlipContainer;
import app.timer.view.ProgressRingView;

public abstract class ProgressIconView extends FlipContainer {
    /**
     * Assigned once in the constructor and added as the only child, so every accessor can call it
     * directly.
     */
    public final ProgressRingView progressView;

    public final double getProgress() {
        return this.progressView.getProgress();
    }

    public final void setProgress(double progress) {
        this.progressView.setProgress(progress);
    }

    public final Integer getLineColor() {
        return this.progressView.getLineColor();
    }

    public final void setLineColor(Integer lineColor) {
        this.progressView.setLineColor(lineColor);
    }

    public final Boolean getWithIcon() {
        return this.progressView.getWithIcon();
    }

    public final void setWithIcon(Boolean withIcon) {
        this.progressView.setWithIcon(withIcon);
    }

    public ProgressIconView(Context context) {
        super(context);
        Context progContext = this.getContext();
        this.progressView = new ProgressRingView(progContext);
        this.addView((View)this.progressView);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutBase();
        // The ring is resized to the container's width and height on each layout pass.
        this.progressView.layout(0, 0, this.getWidth(), this.getHeight());
    }
}
