/*
 * Property row that shows a title and a text value. Both labels start from styled XML attributes
 * read in the constructor. The value lives in a field and is copied into the details label by
 * updateText, which is also the path setValue takes. Listeners hear of a change only when the
 * caller asks, and setText changes the stored value without touching the label.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.priteria.multitimer.R;

import property.PropertyView;

import theme.ThemeAttrs;

import util.Checks;

public final class BigTextPropertyView extends PropertyView {

    public final TextView titleView;

    public final TextView detailsView;

    /**
     * Starts empty rather than from the XML detail text, so getValue returns "" until a value is
     * set, even while the label shows text.
     */
    public String text = "";

    public BigTextPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        View.inflate(context, R.layout.c_editor_property_bigtext, this);

        View findViewById = findViewById(R.id.title);
        Checks.checkExpression(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.details);
        Checks.checkExpression(findViewById2, "findViewById(...)");
        this.detailsView = (TextView) findViewById2;

        // Reads from the shared style attribute array: entry 3 fills the title and entry 0 the
        // details.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0);
        Checks.checkExpression(obtainStyledAttributes, "obtainStyledAttributes(...)");

        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(obtainStyledAttributes.getString(3));
        } else {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }

        TextView textView2 = this.detailsView;
        if (textView2 != null) {
            textView2.setText(obtainStyledAttributes.getString(0));
        } else {
            Checks.throwUninitialized("mDetailsView");
            throw null;
        }

        // Recycled once both strings are read, as a TypedArray must be when it is no longer
        // needed.
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void setValue(Object value, boolean notify) {
        updateText((String) value, notify);
    }

    /**
     * Stores the text, then shows it, then notifies only when notify is true. For example,
     * updateText("a", false) changes the label without informing listeners.
     */
    public final void updateText(String text, boolean notify) {
        Checks.checkParameter(text, "value");
        this.text = text;
        TextView textView = this.detailsView;
        if (textView != null) {
            textView.setText(text);
            if (notify) {
                notifyValueChanged(text);
                return;
            }
            return;
        }
        Checks.throwUninitialized("mDetailsView");
        throw null;
    }

    public final String getText() {
        return text;
    }

    /**
     * Reads the label itself, so the result is whichever came last: the XML title or setTitle.
     */
    public final String getTitle() {
        TextView textView = this.titleView;
        if (textView != null) {
            return textView.getText().toString();
        }
        Checks.throwUninitialized("mTitleView");
        throw null;
    }

    @Override
    public String getValue() {
        return text;
    }

    /**
     * Changes only the value that getText and getValue return; the details label keeps its current
     * text.
     */
    public final void setText(String str) {
        Checks.checkParameter(str, "value");
        this.text = str;
    }

    /**
     * Changes only the label; getTitle reads it back.
     */
    public final void setTitle(String str) {
        Checks.checkParameter(str, "value");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        } else {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }
    }
}
