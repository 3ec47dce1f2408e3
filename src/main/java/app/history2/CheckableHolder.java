/*
 * Row holder that finds a CheckedView by R.id.checked_view and carries a checked flag and a
 * SelectionState, both left for callers to set.
 */
package app.history2;

import android.view.View;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.CheckedView;

public abstract class CheckableHolder extends BaseHolder {

    public final CheckedView checkedView;

    public boolean checked;
    public SelectionState selection;

    public CheckableHolder(@NonNull View itemView) {
        super(itemView);

        checkedView = itemView.findViewById(R.id.checked_view);
    }
}
