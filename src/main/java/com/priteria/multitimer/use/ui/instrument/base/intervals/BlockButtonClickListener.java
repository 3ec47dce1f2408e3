/*
 * Adapts a two-argument callback to the intervals toolbar's button listener, passing the action
 * code and the clicked view to block.
 */
package com.priteria.multitimer.use.ui.instrument.base.intervals;

import android.view.View;

import util.Checks;

import functions.Callback2;

import lang.UnitResult;

public final class BlockButtonClickListener implements IntervalsToolbar.OnButtonClickListener {
    public final Callback2<Integer, View, UnitResult> block;

    public BlockButtonClickListener(Callback2<? super Integer, ? super View, UnitResult> block) {
        this.block = (Callback2<Integer, View, UnitResult>) block;
    }

    @Override
    public void onButtonClick(int action, View view) {
        // A null view fails this check before block runs.
        Checks.checkParameter(view, "view");
        block.invoke(action, view);
    }
}
