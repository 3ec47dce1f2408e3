/*
 * Editor row with a title and a details line that shows a value of any type as text. Both texts
 * start from the view's XML attributes. setValue stores the value, marks that one exists, rewrites
 * the details through the current decorator and, if asked, tells valueListener. setDecorator swaps
 * how values become text and refreshes the details at once.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import util.Checks;

import com.priteria.multitimer.R;

import functions.Callback1;

import property.PropertyListeners;
import property.PropertyView;

import styleable.StyleableAttrs;

public class CustomPropertyView<T> extends PropertyView<T> {
    public CustomPropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameter(context, "context");

        FrameLayout.inflate(context, R.layout.c_editor_property_custom, this);
        View findViewById = findViewById(R.id.title);
        Checks.checkValue(findViewById, "findViewById(R.id.title)");
        titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.details);
        Checks.checkValue(findViewById2, "findViewById(R.id.details)");
        detailsView = (TextView) findViewById2;
        // Index 3 of the attribute array feeds the title and index 0 the details; the array is
        // recycled once both are read.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.PROPERTY_VIEW, 0, 0);
        Checks.checkValue(attributes, "context.obtainStyledAttr…ropertyView, defStyle, 0)");

        titleView.setText(attributes.getString(3));
        detailsView.setText(attributes.getString(0));
        attributes.recycle();
    }
    /**
     * False until the first setValue; while it is false, updateDetails leaves the XML details text
     * as it is, even after setDecorator.
     */
    public boolean hasValue;
    public Decorator<T> decorator;
    public TextView titleView;
    public TextView detailsView;

    public T value;

    /**
     * Without a decorator the details become empty. For example, XML details "Not set" stay until
     * setValue(x); with no decorator they then show "".
     */
    public String formatDetails(T item) {
        Decorator<T> decorator2 = decorator;
        if (decorator2 == null) {
            return "";
        }
        return decorator2.decorate(item);
    }

    @Override
    public void setValue(T t, boolean notify) {
        // Set before the details refresh so updateDetails writes this value.
        hasValue = true;
        value = t;
        updateDetails();
        // The listener is called only when notify is true and a listener is present; a null value
        // is stored and passed on as is.
        if(notify) {
            PropertyListeners.ValueChangeListener listener = this.valueListener;
            if(listener != null) {
                listener.onValueChanged(this, t);
            }
        }
    }

    @Override
    public T getValue() {
        return value;
    }

    public final void updateDetails() {
        if(hasValue) {
            TextView textView = detailsView;
            if (textView == null) {
                Checks.throwUninitialized("mDetailsView");
                throw null;
            }
            textView.setText(formatDetails(value));
        }
    }

    public interface Decorator<T> {
        public String decorate(T t);
    }

    public final String getTitle() {
        TextView textView = titleView;
        if(textView == null) {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }
        return textView.getText().toString();
    }

    public final void setTitle(String str) {
        Checks.checkParameter(str, "value");
        TextView textView = titleView;
        if (textView == null) {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }
        textView.setText(str);
    }

    public final void setDecorator(Decorator<T> newDecorator) {
        Checks.checkParameter(newDecorator, "decorator");
        decorator = newDecorator;
        // Refreshes at once, but only if a value has already been set.
        updateDetails();
    }

    public final void setDecorator(Callback1<? super T, String> block) {
        Checks.checkParameter(block, "block");
        // The raw BlockDecorator means decorate casts the callback result to String.
        decorator = new BlockDecorator(block);
        updateDetails();
    }
}
