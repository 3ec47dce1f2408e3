/*
 * A dialog body that lists boards in a RecyclerView and tracks two id sets. elements holds the
 * directly chosen items, and selected holds the items reached from them through parent links in
 * the board list, minus those already chosen. refreshSelection recomputes selected from elements
 * and enables the Done button only when something is chosen. The cancel and done buttons use
 * ActionClickListener with indexes 0 and 1. The done path reads both sets and notifies
 * doneListener, and both paths dismiss the dialog held in cancelAction if it is set.
 */
package app.backup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.InstrumentSelector;

import androidx.appcompat.app.AlertDialog;

import app.widget.ItemAdapter;

import collections.EmptyItems;
import collections.ListUtils;

import com.priteria.multitimer.R;

import functions.Consumer;

import records.RecordId;

import util.Checks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class ItemSelectorView extends FrameLayout {
    public final ItemAdapter adapter;
    public AlertDialog cancelAction;
    public List boards;
    public ExportSession doneListener;
    public final Button doneButton;
    public final HashSet elements;
    public final HashSet selected;

    public ItemSelectorView(Activity context) {
        super(context);
        this.adapter = new ItemAdapter(7, this);
        Checks.checkParameter(context, "context");
        View.inflate(getContext(), R.layout.c_export_dialog_content, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.adapter);
        View findViewById = findViewById(R.id.cancel_button);
        Checks.checkExpression(findViewById, "findViewById(...)");
        Button findViewById2 = (Button) findViewById;
        View findViewById3 = findViewById(R.id.done_button);
        Checks.checkExpression(findViewById3, "findViewById(...)");
        doneButton = (Button) findViewById3;
        findViewById2.setOnClickListener(new ActionClickListener(this, 0));
        doneButton.setOnClickListener(new ActionClickListener(this, 1));
        // boards starts empty, so collectDescendants finds nothing until setBoards supplies a
        // list.
        this.boards = EmptyItems.INSTANCE;
        this.elements = new HashSet();
        this.selected = new HashSet();
    }

    /**
     * Depth-first search: adds each node whose parent equals the given id, then recurses from that
     * node. The contains check prevents revisiting, so cycles in the parent links terminate.
     * Example: with B under A and C under B, a call for A adds B and then C.
     */
    public final void collectDescendants(RecordId parent, HashSet hashSet) {
        for (BoardNode node : (List<BoardNode>) this.boards) {
            if (Checks.areEqual(node.parent, parent)) {
                RecordId item = node.item;
                if (!hashSet.contains(item)) {
                    hashSet.add(item);
                    collectDescendants(item, hashSet);
                }
            }
        }
    }

    public final void refreshSelection() {
        HashSet hashSet = new HashSet();
        for (RecordId recordId : (HashSet<RecordId>) this.elements) {
            // Null ids in elements fail this check before the search runs.
            Checks.checkNotNull(recordId);
            collectDescendants(recordId, hashSet);
        }
        this.selected.clear();
        HashSet elements = this.elements;
        Checks.checkParameter(elements, "elements");
        // Descendants of the chosen items, without the chosen items themselves
        Collection remaining;
        // An empty elements set means the loop above never ran, so hashSet is empty and this
        // branch yields an empty set.
        if (elements.isEmpty()) {
            remaining = ListUtils.toSet(hashSet);
        } else {
            remaining = new LinkedHashSet();
            // Example: elements {A, B} with B under A and C under B gives hashSet {B, C} and
            // remaining {C}, because B is already chosen.
            for (Object item : hashSet) {
                if (!elements.contains(item)) {
                    remaining.add(item);
                }
            }
        }
        this.selected.addAll(remaining);
        // Done depends only on elements, so descendants alone never enable it.
        boolean z = !this.elements.isEmpty();
        this.doneButton.setEnabled(z);
    }

    /**
     * Returns the same union that ActionClickListener passes to the done listener, as a fresh
     * list.
     */
    public final List<RecordId> getSelectedItems() {
        return new ArrayList<>(ListUtils.union(this.elements, this.selected));
    }

    /**
     * selected stays as computed from the previous list until refreshSelection runs again.
     */
    public final void setBoards(List<BoardNode> list) {
        Checks.checkParameter(list, "list");
        this.boards = list;
    }

    public final void setOnDoneClickListener(Consumer block) {
        Checks.checkParameter(block, "block");
        // Wraps the consumer in an InstrumentSelector, the type ActionClickListener casts
        // doneListener to.
        this.doneListener = new InstrumentSelector(block);
    }

    public final void setOnDoneClickListener(ExportSession p) {
        this.doneListener = p;
    }
}
