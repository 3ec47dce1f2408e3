/*
 * Shows either an icon image or placeholder text, depending on whether a Resource is bound, and
 * exposes that Resource as the property value. setValue picks the mode, switches which child is
 * visible and calls refreshDisplay, which does the actual loading or text update. onLayout calls
 * refreshDisplay again, so a value bound before the view had a size is drawn once it gets one.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priteria.multitimer.R;

import app.migration.ActionCallback;
import property.PropertyView;
import app.icons.Resource;
import util.Checks;

public final class MTIconPropertyView extends PropertyView {

	public MTIconPropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

		inflate(context, R.layout.c_editor_property_icon, this);

		imageView = findViewById(R.id.image_view);
		textView = findViewById(R.id.text_view);

		emptyText = "ADD\nICON";
	}

	@Override
	public final void bindValue(Object value, boolean softly) {
		setValue((Resource) value, softly);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		refreshDisplay();
	}

	/**
	 * Does nothing while width or height is 0, since the view has not been measured yet; mode
	 * starts at 0, which matches neither case until setValue runs.
	 */
	public final void refreshDisplay() {
		int width = getWidth();
		int height = getHeight();

		if (width != 0 && height != 0) {
			switch (mode) {
				case MODE_IMAGE: {
					if (icon != null) {
						icon.load(getContext(), new ActionCallback(11, this));
					}

					break;
				}
				case MODE_TEXT: {
					// Sets the text only when it differs, avoiding a redundant setText on every
					// layout pass.
					if (!Checks.areEqual(emptyText, textView.getText())) {
						textView.setText(emptyText);
					}
				}
			}
		}
	}

	public final void setValue(Resource icon, boolean softly) {
		this.icon = icon;

		if (icon != null) {
			mode = MODE_IMAGE;

			imageView.setVisibility(View.VISIBLE);

			textView.setVisibility(View.GONE);
			textView.setText("");
		} else {
			mode = MODE_TEXT;

			imageView.setVisibility(View.GONE);
			// The 1x1 placeholder replaces any earlier image so a previous icon does not remain in
			// the hidden ImageView.
			imageView.setImageBitmap(placeholderBitmap);

			textView.setVisibility(View.VISIBLE);
		}

		refreshDisplay();

		if (softly) {
			notifyChanged(icon);
		}
	}

	@Override
	public Resource getValue() {
		return icon;
	}

	public int getImageColor() {
		return imageColor;
	}

	public void setImageColor(int value) {
		imageColor = value;

		refreshDisplay();
	}

	public String getTextOfEmpty() {
		return emptyText;
	}

	public void setTextOfEmpty(String value) {
		emptyText = value;

		refreshDisplay();
	}

	public final Bitmap placeholderBitmap;

	public final ImageView imageView;
	public final TextView textView;

	public Resource icon;

	public int imageColor;

	public String emptyText;

	public int mode;

	private static final int MODE_IMAGE = 1;
	private static final int MODE_TEXT = 2;

}
