/*
 * Edits a String property through a single EditText whose text size and hint come from the
 * PROPERTY_VIEW styleable attributes. The view is its own TextWatcher: every text change reaches
 * afterTextChanged, which forwards the new text through notifyValueChanged unless listening is
 * false. setValue lowers listening around its setText, so a change made in code can skip being
 * reported. getValue always reads the EditText, so no separate value is cached.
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

import attrs.StyleableAttrs;

import com.priteria.multitimer.R;

import property.PropertyView;

public final class MTNamePropertyView
        extends PropertyView<String>
        implements TextWatcher {

    public MTNamePropertyView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);

        FrameLayout.inflate(context,
                R.layout.c_editor_property_name,
                this);

        View textEdit =
                findViewById(R.id.text_edit);
        mTextEdit = (EditText) textEdit;

        TypedArray styledAttrs =
                context.obtainStyledAttributes(attrs,
                        StyleableAttrs.PROPERTY_VIEW,
                        0,
                        0
                );

        // Index 2 of the styleable array is read as a pixel size. A result of 0 means the
        // attribute is absent or zero, and the layout's own text size is kept.
        int textSize = styledAttrs.getDimensionPixelSize(2, 0x00);
        if (textSize > 0) {
            mTextEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Index 1 becomes the hint. When it is unset the result is null and no hint shows.
        String hintText = styledAttrs.getString(1);
        mTextEdit.setHint(hintText);

        // The TypedArray must be recycled after the last read and not used after that.
        styledAttrs.recycle();

        mTextEdit.addTextChangedListener(this);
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
        // listening is false only while a setValue call with notify set to false is running.
        if (this.listening) {
            notifyValueChanged(editable.toString());
        }
    }

    //endregion

    //region Family: Value

    @Override
    public String getValue() {
        EditText editText = mTextEdit;
        return editText.getText().toString();
    }

    @Override
    public void setValue(String value,
                         boolean notify) {
        // EditText.setText calls afterTextChanged before it returns, so the flag is set before the
        // call and restored right after. Restoring it to true means later user edits are reported
        // again.
        this.listening = notify;
        mTextEdit.setText(value);
        this.listening = true;
    }

    /**
     * Returns the last value passed to setTextColor, which is 0 until then, rather than the
     * EditText's current color.
     */
    public final int getTextColor() {
        return textColor;
    }

    public final void setTextColor(int value) {
        textColor = value;
        mTextEdit.setTextColor(value);
    }

    //endregion

    //region Properties

    public EditText mTextEdit;

    public boolean listening = true;
    public int textColor;

    //endregion
}
