/*
 * A frame layout holding a board's instrument item views, with lookups over them by touch point,
 * by LinkFilter and by record link, plus a list of all items. findItemAt tests each child with
 * TouchHitTest and keeps the last hit. findItem and removeItemFor act on the first match. Edit
 * mode is stored and pushed to the children present at that moment, so code that adds items later
 * reads editMode itself, as BoardView.addInstrument does. Every lookup casts each child to
 * InstrumentItemView, so the container expects only such children.
 */
package app.board2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import app.desktop.LinkFilter;
import app.ui.picker.BaseFrameLayout;
import records.RecordRef;
import androidx.core.view.ViewGroupKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

@SuppressLint("ViewConstructor")
public final class BoardContainer extends BaseFrameLayout {

    /**
     * Kept so that items added after setEditMode can start in the same mode.
     */
    public boolean editMode;

    public BoardContainer(Context context) {
        super(context);
    }

    @Nullable
    public final InstrumentItemView findItemAt(float x, float y) {
        TouchHitTest test = new TouchHitTest(BoardContainer.this, x, y);
        Iterator iterator = ViewGroupKt.iterator(BoardContainer.this);

        // keeps the last matching child
        Object found = null;
        // Later children are drawn on top, so keeping the last hit picks the topmost item where
        // items overlap.
        while (iterator.hasNext()) {
            Object next = iterator.next();
            InstrumentItemView itemView = (InstrumentItemView) (View) next;
            if (itemView != null && (Boolean) test.invoke(itemView)) {
                found = next;
            }
        }
        return (InstrumentItemView) found;
    }

    @Nullable
    public final InstrumentItemView findItem(@NonNull LinkFilter filter) {
        // Unlike findItemAt, this stops at the first child the filter accepts.
        Iterator iterator = ViewGroupKt.iterator(BoardContainer.this);

        while (iterator.hasNext()) {
            InstrumentItemView itemView = (InstrumentItemView) (View) iterator.next();
            if (itemView != null && (Boolean) filter.invoke(itemView)) {
                return itemView;
            }
        }
        return null;
    }

    public final void removeItemFor(@NonNull RecordRef link) {
        ViewGroup layout = BoardContainer.this;
        // Only the first matching item is removed; if none matches, the layout is left unchanged.
        InstrumentItemView it = this.findItem(new LinkFilter(link, 2));
        if (it == null) return;

        layout.removeView(it);
    }

    @NonNull
    public final List<InstrumentItemView> getAllItems() {
        BoardContainer layout = BoardContainer.this;
        Sequence children = ViewGroupKt.getChildren(layout);

        ItemFilter filter = ItemFilter.AS_INSTRUMENT;

        // AS_INSTRUMENT casts every child, so the list has one entry per child, in child order.
        return SequencesKt.toList(SequencesKt.map(children, filter));
    }

    public final void setEditMode(boolean flag) {
        // The flag is stored before the loop so later additions can copy it; the loop itself only
        // reaches current children.
        this.editMode = flag;

        BoardContainer layout = BoardContainer.this;
        Iterator iterator = ViewGroupKt.iterator(layout);

        while (iterator.hasNext()) {
            InstrumentItemView itemView = (InstrumentItemView) (View) iterator.next();

            if (itemView != null) {
                itemView.setEditMode(flag);
            }
        }
    }
}
