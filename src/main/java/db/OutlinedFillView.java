/*
 * Adds one badge view as its only child and lays it out over the full container after layoutBase.
 * Because every accessor goes straight to that view, the getters report whatever the badge view
 * currently holds.
 */
package db;

import android.content.Context;
import android.view.View;

import app.boards.FlipContainer;
import app.timer.view.BadgeView;

/**
 * Thin wrapper with no state of its own. Every property is read from and written to the single
 * BadgeView.
 */
public abstract class OutlinedFillView extends FlipContainer {
    /**
     * Created in the constructor and never replaced, so the pass-through getters and setters can
     * use it without null checks.
     */
    public final BadgeView iconView;

    public final Boolean getWithIcon() {
        return this.iconView.getWithIcon();
    }

    public final void setWithIcon(Boolean withIcon) {
        this.iconView.setWithIcon(withIcon);
    }

    public final Integer getLineColor() {
        return this.iconView.getLineColor();
    }

    public final void setLineColor(Integer lineColor) {
        this.iconView.setLineColor(lineColor);
    }

    public final Integer getFillColor() {
        return this.iconView.getFillColor();
    }

    public final void setFillColor(Integer fillColor) {
        this.iconView.setFillColor(fillColor);
    }

    public OutlinedFillView(Context context) {
        super(context);
        Context iconContext = this.getContext();
        this.iconView = new BadgeView(iconContext);
        this.addView((View)this.iconView);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutBase();
        // The badge view is resized to the container's own width and height on every layout pass.
        this.iconView.layout(0, 0, this.getWidth(), this.getHeight());
    }
}
