/*
 * Builds a MenuBuilder and a MenuPopupHelper over the anchor at construction. The menu's own
 * callback forwards selections to the public callback field, which is read at selection time, so
 * the field can be set or replaced after construction.
 */
package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import util.Checks;

/**
 * A popup menu anchored to a view (as androidx.appcompat.widget.PopupMenu): inflate into menu,
 * set callback, then show popup. A picked item goes to callback.
 */
public final class ExportState {
    public final Context context;
    public final View anchor;
    public final MenuBuilder menu;
    public final MenuPopupHelper popup;
    public MenuBuilder.Callback callback;

    /** A null gravity places the popup as the menu helper does by default. */
    public ExportState(Context context, View anchor, Integer gravity) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(anchor, "anchor");
        this.context = context;
        this.anchor = anchor;
        this.menu = new MenuBuilder(context);
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                MenuBuilder.Callback listener = ExportState.this.callback;
                // With no callback set, the selection is reported as unhandled.
                return listener != null && listener.onMenuItemSelected(menu, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        // Not an overflow-only popup; it is styled by the popupMenuStyle theme attribute with no
        // fallback style resource.
        this.popup = new MenuPopupHelper(context, this.menu, anchor, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
        this.popup.setGravity(gravity != null ? gravity : Gravity.NO_GRAVITY);
    }
}
