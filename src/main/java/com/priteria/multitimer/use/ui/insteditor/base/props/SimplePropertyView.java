/*
 * Displays a title and an optional details line read from styled attributes; it holds no editable
 * value and sends no change notifications.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

import theme.ThemeAttrs;

public final class SimplePropertyView extends FrameLayout {

	public SimplePropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.c_editor_property_simple, this);

		titleView = findViewById(R.id.title);
		detailsView = findViewById(R.id.details);

		TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0);

		// Index 3 of ThemeAttrs.styleAttrs supplies the title and index 0 the details.
		titleView.setText(a.getString(3));
		detailsView.setText(a.getString(0));
		// Empty details are hidden with GONE so they take no space; setDetails applies the same
		// rule on every update.
		detailsView.setVisibility(detailsView.getText().length() == 0 ? GONE : VISIBLE);

		a.recycle();
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	public void setTitle(String value) {
		titleView.setText(value);
	}

	public String getDetails() {
		return detailsView.getText().toString();
	}

	public void setDetails(String value) {
		detailsView.setText(value);
		detailsView.setVisibility(detailsView.getText().length() == 0 ? GONE : VISIBLE);
	}

	public final TextView titleView;
	public final TextView detailsView;

}
