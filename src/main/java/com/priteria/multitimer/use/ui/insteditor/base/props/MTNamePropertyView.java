/*
 * Edits a name as a property value, with the EditText as the only storage, so getValue reads its
 * current text. The notifying flag links setValue to the TextWatcher callback: text set in code
 * can be applied with or without listeners hearing about it, while typing by the user always
 * notifies.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.priteria.multitimer.R;

import property.PropertyView;
import theme.ThemeAttrs;

public final class MTNamePropertyView extends PropertyView implements TextWatcher {

	public MTNamePropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.c_editor_property_name, this);

		textEdit = findViewById(R.id.text_edit);

		TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0);

		// Index 2 of the styled attributes is read as a pixel size; 0, when absent, keeps the
		// layout's own size.
		int textSize = a.getDimensionPixelSize(2, 0);

		if (textSize > 0) {
			textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		textEdit.setHint(a.getString(1));

		a.recycle();

		textEdit.addTextChangedListener(this);
	}

	@Override
	public final void bindValue(Object value, boolean softly) {
		setValue((String) value, softly);
	}

	public void setValue(String value, boolean softly) {
		// setText calls afterTextChanged before it returns, so the flag is set before it and reset
		// to true after; softly false suppresses just that one notification.
		notifying = softly;

		textEdit.setText(value);

		notifying = true;
	}

	@Override
	public String getValue() {
		return textEdit.getText().toString();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int value) {
		textColor = value;

		textEdit.setTextColor(value);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (notifying) {
			notifyChanged(editable.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

	public final EditText textEdit;

	public int textColor;

	public boolean notifying = true;

}
