/*
 * A PaletteView that inflates the c_color_palette_1 layout into itself when constructed. The
 * context is checked non-null only after the super constructor has run.
 */
package com.priteria.multitimer.use.ui.insteditor.base.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.priteria.multitimer.R;

import palette.PaletteView;

import runtime.Intrinsics;

public final class ColorPaletteView1 extends PaletteView {
    public ColorPaletteView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.c_color_palette_1, this);
    }
}
