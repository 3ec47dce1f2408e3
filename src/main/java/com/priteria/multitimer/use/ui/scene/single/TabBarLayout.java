/*
 * Builds a horizontal row of text tabs from a list of panel ids and tracks which id is selected.
 * setPanels rebuilds the tab views and repairs the selection, then updateTabColors recolours them
 * from the theme. updateTabColors relies on child i of the row matching element i of panels. Each
 * tab's click goes to an ActionClickListener built with this bar, the tab's panel id and 2.
 * selectedPanel and onPanelSelectedListener are public fields with no logic around them.
 */
package com.priteria.multitimer.use.ui.scene.single;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priteria.multitimer.R;

import java.util.Collections;
import java.util.List;

import app.interval.ActionClickListener;
import panel.PanelSelectionListener;

/**
 * Row of tabs of the single-instrument screen, one per panel id: 1 controls, 2 statistics,
 * 3 history, 4 note. A click selects the tab and shows its panel (ActionClickListener, kind 2).
 */
public final class TabBarLayout extends FrameLayout {

    public final LinearLayout tabContainer;
    public PanelSelectionListener onPanelSelectedListener;
    public Integer selectedPanel;
    // Private, so Kotlin's `panels = list` calls setPanels instead of writing the field.
    private List<Integer> panels = Collections.emptyList();

    public TabBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the bar's width and is as
        // tall as its tabs.
        addView(tabContainer, new FrameLayout.LayoutParams(-1, -2));
    }

    public final Integer getSelectedPanel() {
        return selectedPanel;
    }

    public final List<Integer> getPanels() {
        return panels;
    }

    public final void setOnPanelSelectedListener(PanelSelectionListener listener) {
        this.onPanelSelectedListener = listener;
    }

    /**
     * Rebuilds the tabs when the list changes. The selection is kept while its panel is still
     * listed, otherwise the first panel is selected.
     */
    public final void setPanels(List<Integer> list) {
        // List.equals compares element by element, so a new list holding the same ids in the same
        // order also returns early. The existing tabs and the selection are then left untouched.
        if (list.equals(panels)) {
            return;
        }
        panels = list;
        tabContainer.removeAllViews();
        // 12 dp is converted to pixels for this display, e.g. 24 px at density 2.0. That padding
        // is used on every side of each tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (Integer panel : list) {
            TextView tab = new TextView(getContext());
            tab.setText(titleOf(panel));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new ActionClickListener(this, panel, 2));
            // The width wraps, but weight 1 on every tab shares the row's spare width equally; the
            // height fills the row.
            tabContainer.addView(tab, new LinearLayout.LayoutParams(-2, -1, 1.0f));
        }
        Integer selected = selectedPanel;
        // Example: a selection of 3 with the new list [1, 2] becomes 1, and an empty list sets the
        // selection to null.
        if (selected == null || !list.contains(selected)) {
            selectedPanel = list.isEmpty() ? null : list.get(0);
        }
        updateTabColors();
    }

    private static int titleOf(int panel) {
        switch (panel) {
            case 1:
                return R.string.lbl_commands;
            case 2:
                return R.string.lbl_results;
            case 3:
                return R.string.lbl_history;
            // Any id other than 1, 2 or 3 gets the note title.
            default:
                return R.string.lbl_note;
        }
    }

    /**
     * Child i of tabContainer is the tab of panels element i; the selected one takes the primary
     * content color, the others the secondary one.
     */
    public final void updateTabColors() {
        for (int i = 0; i < panels.size(); i++) {
            // Both values are boxed Integers, so equals is used rather than ==. With a null
            // selection no tab matches and every tab gets the secondary colour.
            int attr = panels.get(i).equals(selectedPanel) ? R.attr.app_contentPrimary : R.attr.app_contentSecondary;
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(attr, typedValue, true);
            // A theme attribute can resolve to a colour resource or to a literal colour held in
            // data. The resource id is checked first, and data is used only when it is 0.
            int color = typedValue.resourceId != 0 ? ContextCompat.getColor(getContext(), typedValue.resourceId) : typedValue.data;
            ((TextView) tabContainer.getChildAt(i)).setTextColor(color);
        }
    }
}
