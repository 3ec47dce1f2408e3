/*
 * Starts a drag as soon as a finger touches a row's handle, for two kinds of rows chosen by mode.
 * Mode 0 treats owner as the interval host and drags an IntervalViewHolder through the
 * ItemTouchHelper in host.b. Any other mode treats owner as a RowController and drags a RowHolder
 * through its helper.
 */
package app.editor3;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.ui.rows.RowController;
import app.ui.rows.RowHolder;
import app.ui.rows.RowsAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class RowTouchListener implements View.OnTouchListener {
    public final RecyclerView.ViewHolder holder;
    public final int mode;
    public final Object owner;

    public RowTouchListener(Object owner, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                android.support.v4.media.e_2 host = (android.support.v4.media.e_2) this.owner;
                IntervalViewHolder intervalHolder = (IntervalViewHolder) this.holder;
                x7.a_2.j(host, "this$0");
                x7.a_2.j(intervalHolder, "$holder");
                // Action 0 is MotionEvent.ACTION_DOWN, so only the first touch starts a drag;
                // moves and ups do nothing here.
                if (motionEvent.getActionMasked() != 0) {
                    break;
                }
                ((ItemTouchHelper) host.b).startDrag(intervalHolder);
                break;
            default:
                RowController rowsAdapter = (RowController) this.owner;
                RowHolder rowHolder = (RowHolder) this.holder;
                x7.a_2.j(rowsAdapter, "this$0");
                x7.a_2.j(rowHolder, "$holder");
                if (motionEvent.getActionMasked() != 0) {
                    break;
                }
                rowsAdapter.helper.startDrag(rowHolder);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
