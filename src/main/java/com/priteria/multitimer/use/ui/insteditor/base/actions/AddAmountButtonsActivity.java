/*
 * Shows an item list taken from the launching intent. onCreate registers a back callback and loads
 * that list into the inherited itemsController. showPicker opens a RangePickerDialog over
 * ValueRange(-999, 999, 1), and its done click goes to a DoneListener bound to this activity.
 */
package com.priteria.multitimer.use.ui.insteditor.base.actions;

import android.os.Bundle;

import com.priteria.multitimer.R;

import pickers.RangePickerDialog;

import java.util.List;

import handlers.DoneListener;

import items.ItemsActivity;
import items.ItemsController;

import runtime.Intrinsics;

import callbacks.BackCallback;

import bounds.ValueRange;

import intents.IntentHelper;

public final class AddAmountButtonsActivity extends ItemsActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void showPicker() {
        RangePickerDialog picker = new RangePickerDialog(this);
        picker.setValueRange(new ValueRange(-999, 999, 1));
        picker.setOnDoneClickListener(new DoneListener(22, this));
        picker.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.h3zk);

        getBackDispatcher().addCallback(new BackCallback(this, 8));

        List items = IntentHelper.readList(getIntent());

        // itemsController must be set by the time super.onCreate returns; if it is still null,
        // this throws an uninitialized-property error instead of loading the items.
        ItemsController controller = this.itemsController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mItemsController");
            throw null;
        }

        controller.batchMode = true;
        controller.setItems(items);
        controller.batchMode = true;
    }
}
