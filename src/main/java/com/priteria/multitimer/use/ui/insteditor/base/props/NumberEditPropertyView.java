/*
 * Edits an integer property in an EditText under a title, storing nothing beyond the text itself.
 * Values go in as text through setValue and come back out by parsing with Numbers.parseIntOrNull,
 * both in getValue and in afterTextChanged, which reports the parsed Integer to listeners. The
 * notifying flag lets setValue suppress that report for changes made in code.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.priteria.multitimer.R;

import property.PropertyView;
import parsing.Numbers;
import theme.ThemeAttrs;

public final class NumberEditPropertyView extends PropertyView implements TextWatcher {

	public NumberEditPropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.c_editor_property_number_edit, this);

		titleView = findViewById(R.id.title_view);
		textEdit = findViewById(R.id.text_edit);

		TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0);

		int textSize = a.getDimensionPixelSize(2, 0);

		if (textSize > 0) {
			textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		titleView.setText(a.getString(3));
		textEdit.setHint(a.getString(1));

		a.recycle();

		textEdit.addTextChangedListener(this);
	}

	@Override
	public final void bindValue(Object value, boolean softly) {
		setValue((Integer) value, softly);
	}

	public void setValue(Integer value, boolean softly) {
		notifying = softly;

		// A null value clears the field rather than showing the word null; 25, for example, shows
		// as 25.
		textEdit.setText(value != null ? value.toString() : null);

		notifying = true;
	}

	@Override
	public Integer getValue() {
		// Stays null when there is no editable text; otherwise the result is exactly what
		// Numbers.parseIntOrNull returns for the current text.
		Integer result = null;

		Editable editable = textEdit.getText();

		if (editable != null) {
			String structure = editable.toString();

			if (structure != null) {
				result = Numbers.parseIntOrNull(structure);
			}
		}

		return result;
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
			String string = editable.toString();
			// Listeners receive the parse result, which may be null, so they must handle a null
			// Integer.
			Integer number = string != null ? Numbers.parseIntOrNull(string) : null;

			notifyChanged(number);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

	public final TextView titleView;

	public final EditText textEdit;

	public int textColor;

	public boolean notifying = true;

}
