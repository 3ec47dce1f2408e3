/*
 * Handles the two footer buttons of an ItemSelectorView, chosen by the index given at
 * construction. Both branches dismiss the owner's stored dialog, if any, and clear that reference.
 * The nonzero branch first passes the union of the owner's chosen ids and their collected
 * descendants, copied into a new list, to the owner's done listener when one is set.
 */
package app.backup;

import android.view.View;

import listeners.InstrumentSelector;

import androidx.appcompat.app.AlertDialog;

import collections.ListUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import util.Checks;

public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    public final ItemSelectorView owner;

    public ActionClickListener(ItemSelectorView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    // Index 0 cancels the dialog, any other index reports the selection first.
    @Override
    public final void onClick(View view) {
        int index = this.index;
        ItemSelectorView owner = this.owner;
        switch (index) {
            case 0:
                Checks.checkParameter(owner, "this$0");
                AlertDialog dismissCallback = owner.cancelAction;
                if (dismissCallback != null) {
                    dismissCallback.dismiss();
                }
                // Clearing the reference means a second click finds null and skips the dismissal.
                owner.cancelAction = null;
                return;
            default:
                Checks.checkParameter(owner, "this$0");
                LinkedHashSet ids = ListUtils.union(owner.elements, owner.selected);
                ExportSession exportSession = owner.doneListener;
                if (exportSession != null) {
                    ArrayList list = new ArrayList(ids);
                    // The cast requires the stored listener to be an InstrumentSelector, which is
                    // what setOnDoneClickListener(Consumer) creates.
                    InstrumentSelector p = (InstrumentSelector) exportSession;
                    p.block.invoke(list);
                }
                AlertDialog dismissCallback2 = owner.cancelAction;
                if (dismissCallback2 != null) {
                    dismissCallback2.dismiss();
                }
                owner.cancelAction = null;
                return;
        }
    }
}
