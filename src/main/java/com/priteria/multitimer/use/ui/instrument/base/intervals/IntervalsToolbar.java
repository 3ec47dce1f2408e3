/*
 * Toolbar of five interval-editing buttons (add, copy, delete, group, ungroup) that reports clicks
 * to one replaceable listener. The constructor inflates the layout, looks up each button and gives
 * it a ToolbarButtonListener with its own action code. dispatchButtonClick forwards a code and a
 * view to the listener when one is set. Both setter overloads write the same single listener
 * field.
 */
package com.priteria.multitimer.use.ui.instrument.base.intervals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import util.Checks;

import collections.EmptySetHolder;

import com.priteria.multitimer.R;

import functions.Callback2;

import java.util.List;
import java.util.Set;

import lang.UnitResult;

import lists.Lists;

import toolbarclick.ToolbarButtonListener;

public final class IntervalsToolbar extends FrameLayout {
    public static final List<Integer> defaultIntervals = Lists.listOf(new Integer[]{1, 2, 3, 4, 5});
    public OnButtonClickListener listener;
    public final Button addButton;
    public final Button copyButton;
    public final Button deleteButton;
    public final Button groupButton;
    public final Button ungroupButton;
    public Set<Integer> selectedIntervals;

    /**
     * With no listener set, the click is dropped silently.
     */
    public final void dispatchButtonClick(int i, View view) {
        OnButtonClickListener buttonListener = this.listener;
        if (buttonListener != null) {
            buttonListener.onButtonClick(i, view);
        }
    }

    public IntervalsToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameter(context, "context");
        FrameLayout.inflate(getContext(), R.layout.c_editor_intervals_toolbar, this);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving full width and the content's height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        // Each lookup is checked, so a layout lacking any of the five ids fails here.
        View findViewById = findViewById(R.id.intervals_add);
        Checks.checkValue(findViewById, "findViewById(R.id.intervals_add)");
        this.addButton = (Button) findViewById;
        View findViewById2 = findViewById(R.id.intervals_copy);
        Checks.checkValue(findViewById2, "findViewById(R.id.intervals_copy)");
        this.copyButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.intervals_delete);
        Checks.checkValue(findViewById3, "findViewById(R.id.intervals_delete)");
        this.deleteButton = (Button) findViewById3;
        View findViewById4 = findViewById(R.id.intervals_group);
        Checks.checkValue(findViewById4, "findViewById(R.id.intervals_group)");
        this.groupButton = (Button) findViewById4;
        View findViewById5 = findViewById(R.id.intervals_ungroup);
        Checks.checkValue(findViewById5, "findViewById(R.id.intervals_ungroup)");
        this.ungroupButton = (Button) findViewById5;
        // Action codes by button: add 0, copy 1, delete 2, group 3, ungroup 4; each button owns a
        // different code.
        this.addButton.setOnClickListener(new ToolbarButtonListener(this, 0));
        this.copyButton.setOnClickListener(new ToolbarButtonListener(this, 1));
        this.deleteButton.setOnClickListener(new ToolbarButtonListener(this, 2));
        this.groupButton.setOnClickListener(new ToolbarButtonListener(this, 3));
        this.ungroupButton.setOnClickListener(new ToolbarButtonListener(this, 4));
        this.selectedIntervals = EmptySetHolder.INSTANCE;
    }

    /**
     * Null is accepted and removes the listener.
     */
    public final void setOnButtonClickListener(OnButtonClickListener buttonListener) {
        this.listener = buttonListener;
    }

    /**
     * Shares the listener field with the other overload, so the latest call of either one wins.
     */
    public final void setOnButtonClickListener(Callback2<? super Integer, ? super View, UnitResult> block) {
        Checks.checkParameter(block, "block");
        this.listener = new BlockButtonClickListener(block);
    }

    public interface OnButtonClickListener {
        void onButtonClick(int i, View view);
    }
}
