/*
 * Frame layout that hosts at most one PanelView and stretches it over its own full bounds on each
 * layout pass. setPanelView swaps the hosted panel, and the background color is resolved once from
 * a theme attribute in the constructor.
 */
package com.priteria.multitimer.use.ui.scene.single;

import F.e;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import panel.PanelView;

public final class MTSinglePanelLayout extends FrameLayout {

    public PanelView panelView;

    public MTSinglePanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Context context2 = getContext();
        // Resolve the theme attribute to a background color
        TypedValue typedValue = new TypedValue();
        context2.getTheme().resolveAttribute(2130903106, typedValue, true);
        // A zero resourceId means the attribute held an inline value rather than a resource
        // reference, so the raw data is used instead.
        int i = typedValue.resourceId;
        if (i == 0) {
            i = typedValue.data;
        }
        setBackgroundColor(e.c(context2, i));
    }

    public final PanelView getPanelView() {
        return panelView;
    }

    @Override
    public final void onLayout(boolean z8, int i, int i9, int i10, int i11) {
        super.onLayout(z8, i, i9, i10, i11);
        PanelView panelView = this.panelView;
        if (panelView != null) {
            // The panel fills the whole layout, whatever size the superclass pass gave it.
            panelView.layout(0, 0, getWidth(), getHeight());
        }
    }

    public final void setPanelView(PanelView panelView) {
        // The old view is detached before the new one is attached; passing null only clears.
        PanelView panelView2 = this.panelView;
        this.panelView = panelView;
        if (panelView2 != null) {
            removeView(panelView2);
        }
        if (panelView != null) {
            addView(panelView);
        }
    }
}
