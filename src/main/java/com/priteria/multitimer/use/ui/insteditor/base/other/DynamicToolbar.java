/*
 * Toolbar whose buttons are added at run time. Each addButton call inflates a button view, labels
 * it from a string resource and appends it to the inner LinearLayout. The button's click listener
 * carries this toolbar, the caller's index and the view. A single ActionListener field holds the
 * receiver of clicks, and either setter replaces it.
 */
package com.priteria.multitimer.use.ui.insteditor.base.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.action.ActionDelegate;
import action.ActionListener;
import app.action.ToolbarClickListener;

import com.priteria.multitimer.R;

import functions.Operation;

import util.Checks;

public final class DynamicToolbar extends FrameLayout {

    public static final int DEFAULT_INDEX = 0;

    public final LinearLayout contentView;

    /**
     * Null until one of the setters runs.
     */
    public ActionListener buttonClickListener;

    public DynamicToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        View.inflate(getContext(), R.layout.c_dynamic_toolbar, this);

        View findViewById = findViewById(R.id.content_view);
        Checks.checkExpression(findViewById, "findViewById(...)");
        contentView = (LinearLayout) findViewById;
    }

    /**
     * The index is not a position in the layout: buttons are always appended in call order, and
     * the index only travels with the click listener. A weight of 1 gives each button an equal
     * share of the leftover space along the layout's orientation.
     */
    public final void addButton(int index, int titleId) {
        // Inflated with no parent, so its layout params are set by hand on the next line.
        View buttonView = View.inflate(getContext(), R.layout.c_dynamic_toolbar_button, null);
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1, 1.0f));
        ((TextView) buttonView.findViewById(R.id.title_field)).setText(titleId);
        buttonView.setOnClickListener(new ToolbarClickListener(this, index, buttonView));
        contentView.addView(buttonView);
    }

    public final void setOnButtonClickListener(ActionListener listener) {
        buttonClickListener = listener;
    }

    /**
     * Wraps the operation in an ActionDelegate so it can serve as the ActionListener.
     */
    public final void setOnButtonClickListener(Operation block) {
        Checks.checkParameter(block, "block");
        this.buttonClickListener = new ActionDelegate(block);
    }
}
