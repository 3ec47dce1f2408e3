/*
 * Handles taps on one row of the entries list. Kind 0 passes the row's entry and position to the
 * callback of the adapter's colorPicker, and any other kind deletes the row. Both read the
 * position from the holder at tap time, since rows shift after deletes.
 */
package app.timer.editor;

import android.view.View;

import app.action.ActionDelegate;


import property.ListBinder;

import app.timer.state.TimerRecord;

public final class RowClickListener implements View.OnClickListener {
    public final int kind;

    public final ItemListController adapter;
    public final EntryViewHolder holder;

    public RowClickListener(ItemListController adapter, EntryViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EntryViewHolder holder = this.holder;
        ItemListController adapter = this.adapter;
        switch (kind) {
            // The row itself was tapped
            case 0:
                {
                    x7.a_2.j(adapter, "this$0");
                    x7.a_2.j(holder, "this$1");
                    // A position of -1 means the holder has no current position, for example while
                    // it is being removed, so the tap is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == -1) {
                        break;
                    }
                    x7.a_2.g(view);
                    // The entry is taken from items at the live position, so after earlier deletes
                    // it still matches the row shown.
                    TimerRecord entry = adapter.items.get(position).entry;
                    ActionDelegate callback = adapter.colorPicker;
                    if (callback != null) {
                        x7.a_2.j(entry, "entry");
                        callback.callback.invoke(entry, position);
                    }
                    break;
                }
            // The delete button of the row was tapped
            default:
                {
                    x7.a_2.j(adapter, "this$0");
                    x7.a_2.j(holder, "this$1");
                    int position = holder.getAdapterPosition();
                    if (position == -1) {
                        break;
                    }
                    x7.a_2.g(view);
                    // The item is removed before notifyItemRemoved, so the list size already
                    // matches the notice. For example, deleting position 1 of three items leaves
                    // two, and the old row 2 becomes row 1.
                    adapter.items.remove(position);
                    adapter.adapter.notifyItemRemoved(position);
                    // collectIds runs after the removal, so it sees the shorter list; then
                    // dialogPicker, if set, is told of the change with the RecyclerView as the
                    // view.
                    adapter.collectIds();
                    ListBinder binder = adapter.dialogPicker;
                    if (binder != null) {
                        binder.onValueChanged(adapter.recyclerView);
                    }
                    break;
                }
        }
    }
}
