/*
 * A thin ItemTouchHelper subclass. After attachTo hooks it onto a list, its callback decides which
 * rows may be dragged or swiped.
 */
package recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags and swipes list rows as its callback allows.
 */
public final class TouchHelper extends ItemTouchHelper {
    public TouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }

    public final void attachTo(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
