/*
 * Presents a boolean property as a labelled switch, with the switch's checked state as the only
 * stored value. setValue and the check-change listener share the notifying flag, so code can set
 * the state silently while taps by the user always reach notifyChanged.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.priteria.multitimer.R;

import property.PropertyView;
import theme.ThemeAttrs;

public final class SwitchPropertyView extends PropertyView implements CompoundButton.OnCheckedChangeListener {

	public SwitchPropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.c_editor_property_switch, this);

		titleView = findViewById(R.id.title);
		detailsView = findViewById(R.id.details);
		valueSwitch = findViewById(R.id.value_switch);

		TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0);

		titleView.setText(a.getString(3));
		detailsView.setText(a.getString(0));
		detailsView.setVisibility(detailsView.getText().length() == 0 ? GONE : VISIBLE);

		a.recycle();

		valueSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public final void bindValue(Object value, boolean softly) {
		// The value must be a non-null Boolean; unboxing null throws NullPointerException.
		setValue(((Boolean) value).booleanValue(), softly);
	}

	public void setValue(boolean checked, boolean softly) {
		// setChecked calls onCheckedChanged at once when the state changes, so the flag is set
		// before it and restored after; if the switch already has that state, no callback fires at
		// all.
		notifying = softly;

		valueSwitch.setChecked(checked);

		notifying = true;
	}

	@Override
	public Boolean getValue() {
		return valueSwitch.isChecked();
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	public void setTitle(String value) {
		titleView.setText(value);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		if (notifying) {
			notifyChanged(checked);
		}
	}

	public final TextView titleView;
	public final TextView detailsView;
	public final SwitchCompat valueSwitch;

	public boolean notifying = true;

}
