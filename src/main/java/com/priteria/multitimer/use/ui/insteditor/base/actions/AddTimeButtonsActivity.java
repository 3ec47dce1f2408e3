/*
 * Shows an item list in the inherited itemsController. onCreate registers a back callback and
 * loads the list that b_2.l returns for getIntent(). showPicker opens a TimePickerDialog with
 * setAvailableNegative(true), and its done click goes to a DoneListener bound to this activity.
 */
package com.priteria.multitimer.use.ui.insteditor.base.actions;

import android.os.Bundle;

import com.priteria.multitimer.R;

import pickers.TimePickerDialog;

import java.util.List;

import handlers.DoneListener;

import items.ItemsActivity;
import items.ItemsController;

import runtime.Intrinsics;

import callbacks.BackCallback;

public final class AddTimeButtonsActivity extends ItemsActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void showPicker() {
        TimePickerDialog picker = new TimePickerDialog(this);
        picker.setAvailableNegative(true);
        picker.setOnDoneClickListener(new DoneListener(23, this));
        picker.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.h3zk);

        getBackDispatcher().addCallback(new BackCallback(this, 9));

        List items = android.support.v4.media.session.b_2.l(getIntent());

        ItemsController controller = this.itemsController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mItemsController");
            throw null;
        }

        // batchMode is set true both before and after setItems, so the controller stays in batch
        // mode once the list is loaded.
        controller.batchMode = true;
        controller.setItems(items);
        controller.batchMode = true;
    }
}
