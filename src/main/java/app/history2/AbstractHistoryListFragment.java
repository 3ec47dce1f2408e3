/*
 * Base for history list screens that hold the rows, an edit flag and a selection set, all driven
 * from the options menu. Edit and cancel flip the flag, rebuild the menu and rebind the rows.
 * Delete asks for confirmation before handing the selection to a DispatchCallback, and share is
 * left to the subclass. New data enters through applyItems, which also resets the selection.
 */
package app.history2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.callbacks.DispatchCallback;
import app.dialog.AlertDialogView;
import app.menu.MenuIconTinter;
import app.ui.picker.TextResource;
import app.widget.ItemAdapter;

@SuppressLint("NotifyDataSetChanged")
public abstract class AbstractHistoryListFragment<T> extends HistoryFragmentBase {

    /**
     * The menu reads this when it is inflated, so a change shows only after invalidateOptionsMenu.
     */
    public boolean editing;
    public ArrayList<T> items = new ArrayList<>();
    public final HashSet<Object> selectedItems = new HashSet<>(0);
    public final ItemAdapter refresher = new ItemAdapter(8, this);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        g0();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This runs again after each invalidateOptionsMenu, so the menu tracks the editing flag.
        inflater.inflate(editing ? R.menu.history_edit : R.menu.history_base, menu);
        MenuIconTinter.tintMenu(requireContext(), menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit: {
                editing = true;

                Activity activity = getActivity();

                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }

                // Rebinds every row so the holders can redraw for the new mode.
                refresher.notifyDataSetChanged();
                return true;
            }
            case R.id.cancel: {
                editing = false;

                Activity activity = getActivity();

                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }

                refresher.notifyDataSetChanged();
                return true;
            }
            case R.id.delete: {
                final HashSet<Object> items = selectedItems;

                // With nothing selected, the press is consumed but no dialog appears.
                if (items.isEmpty()) {
                    return true;
                }

                final AlertDialogView dialog = new AlertDialogView(requireContext());
                // For example, three selected rows give "Delete 3 items?".
                final String text = "Delete " + items.size() + " items?";
                dialog.setTitle(text);
                dialog.setActions(new TextResource[]{AlertDialogView.cancelAction, AlertDialogView.closeAction});
                dialog.setOnActionClickListener(new DispatchCallback(this, 28, items));
                dialog.show();

                return true;
            }
            case R.id.share: {
                shareSelection();
                return true;
            }
        }

        // Unhandled ids return false so the framework can pass the item on.
        return false;
    }

    public abstract void shareSelection();

    public abstract int getItemType(T item);

    public abstract void bindItem(BaseHolder holder, T item);

    public abstract BaseHolder createItemHolder(RecyclerView parent, int viewType);

    public abstract void onItemSelected(T item);

    public abstract void onHistoryLoaded(ArrayList<T> entries);

    public final void applyItems(List list) {
        // Copies the list, so later changes to the caller's list don't reach the adapter.
        items = new ArrayList(list);
        // The selection is dropped because it may hold rows that are no longer listed.
        selectedItems.clear();
        refresher.notifyDataSetChanged();
    }
}
