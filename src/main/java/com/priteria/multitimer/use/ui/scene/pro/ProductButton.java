/*
 * Button for a purchasable product: it inflates c_product_button and sets the title from the first
 * attribute in ThemeAttrs.tintAttrs. setState shows at most one of the progress, pending and
 * purchased indicators. PROGRESS, PENDING and PURCHASED each show their own indicator, and every
 * other state hides all three.
 */
package com.priteria.multitimer.use.ui.scene.pro;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

import ui.purchase.ButtonState;

import theme.ThemeAttrs;

public final class ProductButton extends FrameLayout {
    public ButtonState state = ButtonState.NONE;
    public final TextView titleField;

    public ProductButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.c_product_button, this);
        View findViewById = findViewById(R.id.title_field);
        this.titleField = (TextView) findViewById;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, ThemeAttrs.tintAttrs, 0, 0);
        TextView textView = this.titleField;
        // Index 0 is the first attribute listed in ThemeAttrs.tintAttrs; an unset attribute yields
        // null and leaves the title empty.
        textView.setText(obtainStyledAttributes.getString(0));
        // The TypedArray must be recycled after reading so the framework can reuse it.
        obtainStyledAttributes.recycle();
    }

    public final void setState(ButtonState state) {
        // Repeating the current state does nothing, so the three visibility lookups are skipped.
        if (state == this.state) {
            return;
        }
        this.state = state;
        findViewById(R.id.progress_view).setVisibility(state == ButtonState.PROGRESS ? VISIBLE : GONE);
        findViewById(R.id.pending_view).setVisibility(state == ButtonState.PENDING ? VISIBLE : GONE);
        findViewById(R.id.purchased_view).setVisibility(state == ButtonState.PURCHASED ? VISIBLE : GONE);
    }

    public final void setTitle(String title) {
        TextView textView = this.titleField;
        textView.setText(title);
    }
}
