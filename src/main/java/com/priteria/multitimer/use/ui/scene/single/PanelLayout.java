/*
 * A frame that holds at most one panel view. setPanelView detaches the previous panel before
 * attaching the new one, and onLayout stretches the current panel over the whole frame after the
 * normal frame layout has run.
 */
package com.priteria.multitimer.use.ui.scene.single;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.panel.InstrumentObserverView;

/**
 * Holds the one panel view of the single-instrument screen that the tab bar selected; the panel
 * always fills this layout.
 */
public final class PanelLayout extends FrameLayout {

    // Private, so Kotlin's `panelView = view` calls setPanelView and the panel is added.
    private InstrumentObserverView panelView;

    public PanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final InstrumentObserverView getPanelView() {
        return panelView;
    }

    /**
     * The old panel is removed and the new one added; null leaves the layout empty.
     */
    public final void setPanelView(InstrumentObserverView panelView) {
        InstrumentObserverView old = this.panelView;
        this.panelView = panelView;
        // The old panel is removed before the new one is added, so setting the same view twice
        // removes it and adds it back. Adding a view that still has this parent would throw.
        if (old != null) {
            removeView(old);
        }
        if (panelView != null) {
            addView(panelView);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InstrumentObserverView panelView = this.panelView;
        if (panelView != null) {
            // This runs after super, so these full-size bounds replace whatever position the
            // frame's own layout gave the panel.
            panelView.layout(0, 0, getWidth(), getHeight());
        }
    }
}
