/*
 * Shows a horizontal row of color swatches with a palette button, and holds the selected ArgbColor
 * as this property's value. The constructor inflates the layout, connects the RecyclerView to
 * swatchAdapter, loads the color list and attaches a shared ColorResolver. Values arrive through
 * bindValue or setValue, which pass them to updateSelection; only a real change makes setValue
 * redraw the swatches.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.l_2;
import com.priteria.multitimer.R;

import color.ArgbColor;
import color.ColorPalette;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import property.PropertyView;
import util.Checks;
import app.widget.ItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public final class MTColorPropertyView extends PropertyView {

	public final ColorResolver iconProvider;

	public final ItemAdapter swatchAdapter = new ItemAdapter(4, this);

	public List<ArgbColor> colors;

	public ArgbColor selectedColor;

	public MTColorPropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		List<Integer> swatchColorValues = Arrays.asList(Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE);

		List<ArgbColor> swatchColors = new ArrayList<>(swatchColorValues.size());

		for (int value : swatchColorValues) {
			swatchColors.add(new ArgbColor(value));
		}

		colors = swatchColors;

		selectedColor = ArgbColor.TRANSPARENT;

		inflate(getContext(), R.layout.c_editor_property_color, this);

		RecyclerView recyclerView = findViewById(R.id.recycler_view);

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		// Nested scrolling is off so swipes on the strip are not passed on as nested scrolls to an
		// enclosing scrolling parent.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(swatchAdapter);

		ImageButton paletteButton = findViewById(R.id.palette_button);

		paletteButton.setOnClickListener(new l_2(16, this));

		List<ArgbColor> loadedColors = ColorPalette.loadCustomColors(getContext());

		// Saved custom colors take priority; when loading yields null, the built-in
		// ColorPalette.PALETTE list is used.
		if (loadedColors == null) {
			loadedColors = ColorPalette.PALETTE;
		}

		colors = loadedColors;

		// shared resolver, created on first use
		ColorResolver resolver = ColorMapperHolder.instance;

		// Reuses the holder's resolver when one exists; otherwise builds one and stores it in the
		// holder below, so later views get the same instance.
		if (resolver == null) {
			resolver = new ColorMapperImpl(getContext());
		}

		if (ColorMapperHolder.instance == null) {
			ColorMapperHolder.instance = resolver;
		}

		iconProvider = resolver;
	}

	@Override
	public final void bindValue(Object value, boolean softly) {
		setValue((ArgbColor) value, softly);
	}

	/**
	 * Returns true only when color differs from selectedColor by Checks.areEqual; for example,
	 * selecting BLUE twice returns false the second time and sends no second notification.
	 */
	public final boolean updateSelection(ArgbColor color, boolean notify) {
		if (Checks.areEqual(color, selectedColor)) {
			return false;
		}

		selectedColor = color;

		if (notify) {
			notifyChanged(color);
		}

		return true;
	}

	public final void setValue(ArgbColor value, boolean softly) {
		boolean changed = updateSelection(value, softly);

		// Redrawing only on a real change means binding the same color again costs nothing.
		if (changed) {
			swatchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public ArgbColor getValue() {
		return selectedColor;
	}

}
