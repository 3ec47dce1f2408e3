/*
 * Receives built rows, hands them to the list controller, then redraws the whole list.
 */
package updates;

import java.util.ArrayList;
import java.util.List;

import app.timer.editor.ItemListController;
import app.timer.editor.ListItem;
import functions.Consumer;

/**
 * Shows the rows built for a list of entries: the controller takes the new rows and its list is
 * redrawn.
 */
public final class ItemsUpdate implements Consumer {
    public final ItemListController controller;
    public final List entries;

    public ItemsUpdate(ItemListController controller, List entries) {
        this.controller = controller;
        this.entries = entries;
    }

    @Override
    public Object accept(Object rows) {
        // A fresh ArrayList, so later changes to the passed rows don't touch the controller's
        // items.
        this.controller.items = new ArrayList<ListItem>((List<ListItem>) rows);
        this.controller.adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}
