/*
 * Editable integer property row: the constructor inflates a title and an edit field, applies text
 * size, title and hint from styled attributes, then registers the view as the field's own text
 * watcher. Each text change is parsed with StringParsing.toIntOrNull and sent to
 * notifyValueChanged, unless setValue has switched notifyEnabled off for its own write. getValue
 * parses the current text again on each call instead of storing a value.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import strings.StringParsing;

import com.priteria.multitimer.R;

import attrs.Styleables;

public final class NumberTextPropertyView extends propertyview.PropertyView<Integer> implements TextWatcher {

    /**
     * Holds only the colour last passed to setTextColor; it starts at 0 and is not read back from
     * the edit field.
     */
    public int textColor;
    public boolean notifyEnabled;

    public TextView titleView;
    public EditText textEdit;

    public NumberTextPropertyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        notifyEnabled = true;

        inflate(context, R.layout.c_editor_property_number_edit, this);
        // ui
        final View titleViewChild = findViewById(R.id.title_view);
        titleView = (TextView) titleViewChild;

        final View textEditChild = findViewById(R.id.text_edit);
        textEdit = (EditText) textEditChild;
        // attrs
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PROPERTY_VIEW, 0, 0);

        // A size of zero or less keeps the layout's own text size; the value is already in pixels,
        // hence COMPLEX_UNIT_PX.
        final int textSize = a.getDimensionPixelSize(2, 0);
        if (textSize > 0) {
            textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        titleView.setText(a.getString(3));
        textEdit.setHint(a.getString(1));

        a.recycle();

        textEdit.addTextChangedListener(this);
    }

    public final int getTextColor() {
        return textColor;
    }

    public final void setTextColor(final int textColor) {
        this.textColor = textColor;

        textEdit.setTextColor(textColor);
    }

    @Override
    public void setValue(final Integer value, final boolean notifyEnabled) {
        // setText calls afterTextChanged before returning, so the flag must be set first to
        // silence that echo when false is passed.
        this.notifyEnabled = notifyEnabled;

        // A null value clears the field.
        textEdit.setText(value != null ? value.toString() : null);

        // Reset to true whatever the caller passed, so later user edits notify again.
        this.notifyEnabled = true;
    }

    @Override
    public Integer getValue() {
        final Editable editable = textEdit.getText();
        return StringParsing.toIntOrNull(editable.toString());
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (notifyEnabled) {
            notifyValueChanged(StringParsing.toIntOrNull(s.toString()));
        }
    }
}
