/*
 * Adapts a callback to the color collection's selection listener: each selected ColorItem is
 * passed straight to block and the UnitResult it returns is dropped.
 */
package com.priteria.multitimer.use.ui.color;

import colors.ColorItem;

import functions.Callback1;

import lang.UnitResult;

public final class BlockColorListener implements MTColorDialogCollection.OnSelectedColorListener {
    public final Callback1<ColorItem, UnitResult> block;

    public BlockColorListener(Callback1<? super ColorItem, UnitResult> block) {
        this.block = (Callback1<ColorItem, UnitResult>) block;
    }

    @Override
    public void onColorSelected(ColorItem color) {
        block.invoke(color);
    }
}
