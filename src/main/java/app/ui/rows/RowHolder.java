/*
 * A plain RecyclerView.ViewHolder around one row view with no state of its own. ResultCallback
 * reads its view and current position.
 */
package app.ui.rows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row made by RowController.createRow.
 */
public final class RowHolder extends RecyclerView.ViewHolder {
    public RowHolder(View row) {
        super(row);
    }
}
