/*
 * Displays a boolean as one of two stacked image buttons, showing the on image when checked and
 * the off image otherwise. Both buttons receive a toggle listener, with codes 0 and 1. setChecked
 * only swaps their visibility and does not call the stored listener.
 */
package com.priteria.multitimer.use.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.action.ActionDelegate;

import com.priteria.multitimer.R;

import functions.Operation;

import picker.CheckedListener;
import app.ui.picker.CheckedToggleListener;

public final class CheckedView extends FrameLayout {

    public boolean checked;
    public CheckedListener checkedListener;

    public final ImageButton onButton;
    public final ImageButton offButton;

    public CheckedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view makes it the parent, so both buttons are then found as its
        // descendants.
        View.inflate(getContext(), R.layout.c_checked_view, this);

        View findViewById = findViewById(R.id.image_on);
        this.onButton = (ImageButton) findViewById;

        View findViewById2 = findViewById(R.id.image_off);
        this.offButton = (ImageButton) findViewById2;

        this.onButton.setOnClickListener(
            new CheckedToggleListener(this, 0)
        );
        this.offButton.setOnClickListener(
            new CheckedToggleListener(this, 1)
        );
    }

    public final void setOnCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public final void setOnCheckedListener(Operation block) {
        this.checkedListener = new ActionDelegate(block);
    }

    @Override
    public void setEnabled(boolean v) {
        super.setEnabled(v);
        this.offButton.setEnabled(v);
        this.onButton.setEnabled(v);
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the hidden button's space,
        // so the frame size does not change when toggling.
        final int visible = 0;
        final int invisible = 4;
        View offButton = this.offButton;
        View onButton = this.onButton;
        if (checked) {
            onButton.setVisibility(visible);
            offButton.setVisibility(invisible);
        } else {
            onButton.setVisibility(invisible);
            offButton.setVisibility(visible);
        }
    }
}
