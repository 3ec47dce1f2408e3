package app.ui.rows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row made by RowController.createRow.
 */
public final class RowHolder extends o1.h1_2 {
    public RowHolder(View row) {
        super(row);
    }
}
