/*
 * The base of the editor rows. It holds one ListBinder and tells it about changes, passing the row
 * itself. bindValue and setValue only forward to each other, so a concrete row supplies the real
 * work in one of them.
 */
package property;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The base of the editor's property rows. A row shows one value; when it changes, the listener
 * set with setOnValueChangeListener hears of it with the row as the changed view. Subclasses
 * write either setValue or bindValue (the two names lead to the same method) and getValue.
 */
public abstract class PropertyView extends FrameLayout implements PropertyValueView {

    public ListBinder onValueChangeListener;

    public PropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindValue(Object value, boolean notify) {
        // A subclass must override one of the pair; overriding neither makes these two call each
        // other until the stack runs out.
        setValue(value, notify);
    }

    @Override
    public void setValue(Object value, boolean notify) {
        bindValue(value, notify);
    }

    @Override
    public abstract Object getValue();

    public ListBinder getOnValueChangeListener() {
        return onValueChangeListener;
    }

    public void setOnValueChangeListener(ListBinder listener) {
        this.onValueChangeListener = listener;
    }

    /** Tells the listener, if any, that this row's value is now value. */
    public void notifyValueChanged(Object value) {
        ListBinder listener = this.onValueChangeListener;
        if (listener != null) {
            // Only the row is passed; the value argument goes nowhere, so the listener calls
            // getValue to see the new value.
            listener.onValueChanged(this);
        }
    }

    public void notifyChanged(Object value) {
        notifyValueChanged(value);
    }
}
