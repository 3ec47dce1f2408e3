/*
 * Generic property row that shows any value as text through a formatter that can be swapped.
 * setValue records the value, marks that one has been set and redraws the details label through
 * updateDetails; setting a decorator also redraws. The label text comes from formatValue, and the
 * label is hidden whenever that text is empty. Before any value is set, the label keeps its XML
 * text, because updateDetails does nothing until hasValue is true.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.priteria.multitimer.R;

import listeners.InstrumentSelector;
import property.PropertyView;
import property.ValueDecorator;

import functions.Consumer;

import theme.ThemeAttrs;

import util.Checks;

public class CustomPropertyView<T> extends PropertyView {

    public final TextView titleView;

    public final TextView detailsView;

    /**
     * Formatter for the value; while it is null, every value formats to "".
     */
    public ValueDecorator decorator;

    /**
     * Last value given to setValue. It may be null, which is why hasValue separately records that
     * a value was set.
     */
    public Object value;

    /**
     * Becomes true on the first setValue call and is never reset in this class.
     */
    public boolean hasValue;

    public CustomPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        View.inflate(context, R.layout.c_editor_property_custom, this);

        View findViewById = findViewById(R.id.title);
        Checks.checkExpression(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.details);
        Checks.checkExpression(findViewById2, "findViewById(...)");
        this.detailsView = (TextView) findViewById2;

        // Entry 3 of the style array gives the title and entry 0 the initial details.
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

        TextView textView3 = this.detailsView;
        if (textView3 != null) {
            CharSequence text = textView3.getText();
            Checks.checkExpression(text, "getText(...)");
            // 8 is GONE and 0 is VISIBLE: the details label is hidden when the XML gave no text
            // and shown otherwise.
            textView3.setVisibility(text.length() == 0 ? 8 : 0);
            obtainStyledAttributes.recycle();
        } else {
            Checks.throwUninitialized("mDetailsView");
            throw null;
        }
    }

    @Override
    public final void setValue(Object value, boolean dispatch) {
        this.hasValue = true;
        this.value = value;
        updateDetails();
        if (dispatch) {
            notifyValueChanged(value);
        }
    }

    /**
     * Can be overridden. The default casts the decorator to InstrumentSelector and applies its
     * function; a null result becomes "", which hides the label.
     */
    public String formatValue(Object value) {
        ValueDecorator decorator = this.decorator;
        if (decorator != null) {
            String formatted = (String) ((InstrumentSelector) decorator).callback.apply(value);
            return formatted != null ? formatted : "";
        }
        return "";
    }

    /**
     * Returning early keeps the XML detail text until a value exists. After that the label shows
     * formatValue(value) and is hidden when that is empty; for example, with no decorator the
     * result is "" and the label is hidden.
     */
    public final void updateDetails() {
        if (!(this.hasValue)) {
            return;
        }

        TextView textView = this.detailsView;
        if (textView != null) {
            textView.setText(formatValue(this.value));
            TextView textView2 = this.detailsView;
            if (textView2 != null) {
                CharSequence text = textView2.getText();
                Checks.checkExpression(text, "getText(...)");
                textView2.setVisibility(text.length() == 0 ? 8 : 0);
                return;
            }
            Checks.throwUninitialized("mDetailsView");
            throw null;
        }
        Checks.throwUninitialized("mDetailsView");
        throw null;
    }

    public final String getTitle() {
        TextView textView = this.titleView;
        if (textView != null) {
            return textView.getText().toString();
        }
        Checks.throwUninitialized("mTitleView");
        throw null;
    }

    @Override
    public T getValue() {
        // Unchecked cast: the stored Object is returned as T with no check here, so a mismatched
        // type only fails where the caller uses it.
        return (T) this.value;
    }

    /**
     * Redraws at once, so a value that is already set is reformatted with the new decorator.
     */
    public final void setDecorator(ValueDecorator decorator) {
        Checks.checkParameter(decorator, "decorator");
        this.decorator = decorator;
        updateDetails();
    }

    /**
     * Wraps the function in an InstrumentSelector, the form that formatValue applies.
     */
    public final void setDecorator(Consumer selector) {
        Checks.checkParameter(selector, "block");
        this.decorator = new InstrumentSelector(selector);
        updateDetails();
    }

    public final void setTitle(String title) {
        Checks.checkParameter(title, "value");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        } else {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }
    }
}
