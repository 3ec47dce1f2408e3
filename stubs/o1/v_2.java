// Stand-in for androidx.recyclerview.widget.ItemTouchHelper.Callback (minified name used by the code).
// Subclasses override the short-named methods; the real callback methods hand on to them.
package o1;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class v_2 extends ItemTouchHelper.Callback {
    /**
     * makeMovementFlags(UP | DOWN, swipeFlags): rows are dragged vertically, and swiped in the
     * given directions.
     */
    public static int g(int swipeFlags) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    /** clearView(recyclerView, viewHolder) */
    public void a(RecyclerView recyclerView, h1_2 viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /** getMovementFlags(recyclerView, viewHolder) */
    public abstract int d(RecyclerView recyclerView, h1_2 viewHolder);

    /** isLongPressDragEnabled() */
    public boolean f() {
        return true;
    }

    /** onMove(recyclerView, viewHolder, target) */
    public abstract boolean i(RecyclerView recyclerView, h1_2 viewHolder, h1_2 target);

    /** onSelectedChanged(viewHolder, actionState) */
    public void j(h1_2 viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /** onSwiped(viewHolder, direction) */
    public abstract void k(h1_2 viewHolder);

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        a(recyclerView, (h1_2) viewHolder);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return d(recyclerView, (h1_2) viewHolder);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return f();
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        return i(recyclerView, (h1_2) viewHolder, (h1_2) target);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        j((h1_2) viewHolder, actionState);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        k((h1_2) viewHolder);
    }
}
