/*
 * Toolbar of five interval-editing buttons that passes every click on to one listener, which can
 * be replaced. Each button gets an IntervalClickListener made from this toolbar and a fixed
 * category from 0 to 4: add, copy, delete, group and ungroup, in that order. onButtonClick hands
 * the category and the clicked view to the current listener, and does nothing when no listener is
 * set. A listener can be given directly or built from an Operation through ActionDelegate.
 */
package com.priteria.multitimer.use.ui.insteditor.base.intervals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.action.ActionDelegate;

import editor.IntervalActionListener;
import app.editor3.IntervalClickListener;

import app.job.ArgsBuilder;

import com.priteria.multitimer.R;

import functions.Operation;

import java.util.List;
import java.util.Set;

import util.Checks;


public final class IntervalsToolbar extends FrameLayout {

    public static final List intervals = ArgsBuilder.asList(new Integer[]{1, 2, 3, 4, 5});

    public final Button addButton;

    public final Button copyButton;

    public final Button deleteButton;

    public final Button groupButton;

    public final Button ungroupButton;

    /**
     * Starts as the shared immutable empty set from java.util.Collections.
     */
    public Set selectedIntervals;

    public IntervalActionListener buttonClickListener;

    public IntervalsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        View.inflate(getContext(), R.layout.c_editor_intervals_toolbar, this);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

        View findViewById = findViewById(R.id.intervals_add);
        Checks.checkExpression(findViewById, "findViewById(...)");
        addButton = (Button) findViewById;

        View findViewById2 = findViewById(R.id.intervals_copy);
        Checks.checkExpression(findViewById2, "findViewById(...)");
        copyButton = (Button) findViewById2;

        View findViewById3 = findViewById(R.id.intervals_delete);
        Checks.checkExpression(findViewById3, "findViewById(...)");
        deleteButton = (Button) findViewById3;

        View findViewById4 = findViewById(R.id.intervals_group);
        Checks.checkExpression(findViewById4, "findViewById(...)");
        groupButton = (Button) findViewById4;

        View findViewById5 = findViewById(R.id.intervals_ungroup);
        Checks.checkExpression(findViewById5, "findViewById(...)");
        ungroupButton = (Button) findViewById5;

        // Each button's category is fixed here: add 0, copy 1, delete 2, group 3, ungroup 4.
        // onButtonClick passes this number on unchanged.
        addButton.setOnClickListener(new IntervalClickListener(this, 0));
        copyButton.setOnClickListener(new IntervalClickListener(this, 1));
        deleteButton.setOnClickListener(new IntervalClickListener(this, 2));
        groupButton.setOnClickListener(new IntervalClickListener(this, 3));
        ungroupButton.setOnClickListener(new IntervalClickListener(this, 4));
        selectedIntervals = java.util.Collections.EMPTY_SET;
    }

    /**
     * The listener is read into a local once and cast to ActionDelegate. Its callback receives the
     * category first and the view second, e.g. a tap on delete passes 2 and that button.
     */
    public final void onButtonClick(View view, int category) {
        IntervalActionListener callback = buttonClickListener;
        if (callback != null) {
            ((ActionDelegate) callback).callback.invoke(category, view);
        }
    }

    /**
     * Wraps the two-argument operation in an ActionDelegate, the form that onButtonClick
     * dispatches through.
     */
    public final void setOnButtonClickListener(Operation block) {
        Checks.checkParameter(block, "block");
        this.buttonClickListener = new ActionDelegate(block);
    }

    /**
     * Replaces any earlier listener; null turns click forwarding off.
     */
    public final void setOnButtonClickListener(IntervalActionListener listener) {
        this.buttonClickListener = listener;
    }
}
