/*
 * Gives the list code the three views of a row through getters, whatever the row's layout. Callers
 * must check getMoveView for null before they attach a drag.
 */
package app.ui.rows;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.priteria.multitimer.use.ui.base.view.CheckedView;

/**
 * A row of a RowController list: its check box, the content that opens it, and its move handle
 * (null for a row that can't be moved).
 */
public interface RowView {
    CheckedView getCheckedView();

    ViewGroup getContentView();

    ImageView getMoveView();
}
