/*
 * Edits an Integer property as text in an EditText next to a title TextView, both set up from
 * PROPERTY_VIEW attributes. NumberParsing.toIntOrNull converts the text both when edits are
 * reported in afterTextChanged and when getValue reads it back, so the value always comes from the
 * current text. setValue formats the number with toString and uses the listening flag to keep its
 * own setText from being reported when notify is false.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import attrs.StyleableAttrs;

import com.priteria.multitimer.R;

import property.PropertyView;

import text.NumberParsing;

public final class NumberTextPropertyView
        extends PropertyView<Integer>
        implements TextWatcher {

    public NumberTextPropertyView(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);

        FrameLayout.inflate(context,
                R.layout.c_editor_property_number_edit,
                this);

        View titleView =
                findViewById(R.id.title_view);
        this.titleView = (TextView) titleView;

        View textEdit =
                findViewById(R.id.text_edit);
        this.textEdit = (EditText) textEdit;

        TypedArray styledAttrs =
                context.obtainStyledAttributes(attrs,
                        StyleableAttrs.PROPERTY_VIEW,
                        0,
                        0
                );

        // Index 2 is read as a pixel text size, and 0 keeps the layout's own size.
        int textSize = styledAttrs
                .getDimensionPixelSize(2, 0x00);
        if (textSize > 0) {
            this.textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Index 3 gives the title and index 1 the hint.
        this.titleView.setText(styledAttrs.getString(3));
        this.textEdit.setHint(styledAttrs.getString(1));

        styledAttrs.recycle();

        this.textEdit.addTextChangedListener(this);
    }

    //region Overridden: TextWatcher

    @Override
    public void beforeTextChanged(CharSequence chars,
                                  int start,
                                  int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence chars,
                              int start,
                              int count,
                              int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.listening) {
            // Listeners receive whatever toIntOrNull returns for the whole current text, not just
            // for the changed range.
            notifyValueChanged(NumberParsing.toIntOrNull(editable.toString()));
        }
    }

    //endregion

    //region Family: Value

    @Override
    public Integer getValue() {
        EditText editText = this.textEdit;
        String text = editText.getText().toString();
        // The text is parsed again on each call; nothing is cached.
        return NumberParsing.toIntOrNull(text);
    }

    @Override
    public void setValue(Integer value, boolean notify) {
        // The flag has to be in place before setText, because afterTextChanged runs synchronously
        // inside that call.
        this.listening = notify;
        EditText editText = this.textEdit;

        // A null value becomes null text, which TextView shows as empty.
        String formattedValue =
        value != null ? value.toString() : null;

        editText.setText(formattedValue);
        this.listening = true;
    }

    public final int getTextColor() {
        return textColor;
    }


    /**
     * The color is stored so that getTextColor can return it without reading the EditText.
     */
    public final void setTextColor(int p) {
        textColor = p;
        EditText editText = this.textEdit;
        editText.setTextColor(p);
    }

    //endregion

    //region Properties

    public TextView titleView;

    public EditText textEdit;

    public boolean listening = true;

    public int textColor;

    //endregion
}
