/*
 * Horizontal tab bar that builds one clickable tab per PanelType, tracks which panel is selected
 * and paints the selected tab with a different theme color from the rest. setPanels rebuilds the
 * tab views in list order and then repairs the selection. Tab child i therefore stands for panels
 * element i, a pairing refreshTabColors depends on. Each tab gets a PanelClickListener carrying
 * this bar and its panel type.
 */
package com.priteria.multitimer.use.ui.scene.single;

import lambdas.PanelClickListener;

import F.e;

import P6.c_2;

import Q6.i_2;
import Q6.q_2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

import java.util.List;

import panel.PanelType;
import panel.PanelSelectedListener;

public final class MTSingleTabBar extends FrameLayout {

    public final LinearLayout tabContainer;
    public PanelSelectedListener panelSelectedListener;
    public PanelType selectedPanel;
    public List panels;

    public MTSingleTabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), 2131493122, this);
        this.tabContainer = (LinearLayout) findViewById(R.id.mtSingleTabBarContainer);
        this.panels = q_2.p;
    }

    public final void refreshTabColors() {
        int i;
        // Child i of tabContainer is taken as the tab for panels element i, matching the order in
        // which setPanels adds them.
        int size = this.panels.size();
        for (int i2 = 0; i2 < size; i2++) {
            // Selected tab and other tabs use different theme attributes
            if (this.panels.get(i2) == this.selectedPanel) {
                i = 2130903106;
            } else {
                i = 2130903105;
            }
            View childAt = this.tabContainer.getChildAt(i2);
            Context context = getContext();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(i, typedValue, true);
            int i9 = typedValue.resourceId;
            if (i9 == 0) {
                i9 = typedValue.data;
            }
            childAt.setBackgroundColor(e.c(context, i9));
        }
    }

    public final PanelType getSelectedPanel() {
        return this.selectedPanel;
    }

    public final void setOnPanelSelectedListener(PanelSelectedListener panelSelectedListener) {
        this.panelSelectedListener = panelSelectedListener;
    }

    public final void setPanels(List<? extends PanelType> list) {
        // This is list equality, not identity: an equal list leaves the tabs, selection and colors
        // untouched.
        if (list.equals(this.panels)) {
            return;
        }
        this.panels = list;
        LinearLayout linearLayout = this.tabContainer;
        linearLayout.removeAllViews();
        for (PanelType panelType : list) {
            View inflate = View.inflate(getContext(), 2131493123, (ViewGroup) null);
            TextView textView = (TextView) inflate.findViewById(R.id.mtSingleTabTitle);
            // Tab title string per panel type
            int i;
            // Titles are chosen by ordinal, so reordering the PanelType constants changes the tab
            // labels; any ordinal other than 0 to 3 throws c_2.
            switch (panelType.ordinal()) {
                case 0:
                    i = 2131886644;
                    break;
                case 1:
                    i = 2131886474;
                    break;
                case 2:
                    i = 2131886216;
                    break;
                case 3:
                    i = 2131886328;
                    break;
                default:
                    throw new c_2();
            }
            textView.setText(i);
            inflate.setOnClickListener(new PanelClickListener(this, 21, panelType));
            // Width is WRAP_CONTENT, height is MATCH_PARENT and weight is 1, so spare width is
            // split evenly among the tabs.
            inflate.setLayoutParams(new LinearLayout.LayoutParams(-2, -1, 1.0f));
            linearLayout.addView(inflate);
        }
        PanelType panelType2 = this.selectedPanel;
        PanelType panelType3 = null;
        // The old selection survives only if the new list still contains it; for example, with B
        // selected and a new list of A and C, it is dropped and replaced by i_2.P of the new list.
        if (panelType2 != null && this.panels.contains(panelType2)) {
            panelType3 = panelType2;
        }
        this.selectedPanel = panelType3;
        if (panelType3 == null) {
            this.selectedPanel = (PanelType) i_2.P(this.panels);
        }
        // Colors are recomputed after the rebuild so the new tab views match the possibly changed
        // selection.
        refreshTabColors();
    }
}
