/*
 * An ObjectView that hosts a single concrete board view and swaps it according to the board's
 * type. Setting a board, by record reference or by board entity, resolves the type id and builds a
 * matching BoardView2 or none, replacing the previous child. It then posts the board data through
 * the main looper and stores the object with the base class. The editable flag must be set before
 * a board is set, since edit setup is applied only when a concrete view is installed.
 * addInstrument adds an item to both the active map's link data and the container of views, with
 * separate paths for grid-placed and geometry-placed maps.
 */
package app.board2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priteria.multitimer.R;

import app.async.BlockRunner;
import app.chart2.ChartPoint;
import app.chart2.SeriesSource;
import app.chart3.ChartLayout;
import app.chart3.GridPlacer;
import app.chart3.MapItemsSync;
import app.datastore.DeferredAction;
import app.job.ArgsBuilder;
import app.links.BoardState;
import app.links.GeometryLinkList;
import app.links.PlainLinkList;
import app.links.StoredBoard;
import app.objectview.ObjectView;
import model.TransactionalEntity;
import records.RecordIdHolder;
import records.RecordRef;
import util.Checks;

public final class BoardView extends ObjectView {

    /**
     * The installed child board view, or null when no board is set; replaced on every setBoard and
     * laid out to fill this view.
     */
    public app.board3.BoardView concreteView;
    /**
     * Read only inside setConcreteView, so changing it does not affect a view that is already
     * installed.
     */
    public boolean editable;
    public BoardHost onLoadListener;

    public BoardView(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.c_board, this);
    }

    // access

    public final void setBoard(@Nullable RecordRef record) {

        // view

        String viewId;
        if (record != null) {
            // For a record reference, the type id is the first segment of its record id; the
            // entity overload reads it from BoardState.getType instead.
            String type = record.recordId.firstSegment();
            viewId = type;
        } else {
            viewId = null;
        }

        // The view is swapped synchronously, while postBoard defers the data to the main looper,
        // so the board reaches the view only after this call returns.
        this.loadConcreteView(viewId);

        // data

        ChartPoint item;
        if (record != null) {
            ChartPoint source = (ChartPoint) record.source;
            item = source;
        } else {
            item = null;
        }

        this.postBoard(item);

        // object

        super.setObject(record);
    }

    public final void setBoard(@Nullable ChartPoint board) {

        // view

        String viewId;
        if (board != null) {
            TransactionalEntity entity = (TransactionalEntity) board;
            BoardState state = (BoardState) entity.entity;
            String type = state.getType();
            viewId = type;
        } else {
            viewId = null;
        }

        this.loadConcreteView(viewId);

        // data

        this.postBoard(board);

        // object

        super.setObject(board);
    }

    /**
     * Does nothing while no concrete view is installed.
     */
    public void setBoardMap(@NonNull BoardMapType mapType) {
        app.board3.BoardView board3 = concreteView;
        if (board3 == null) return;
        board3.setBoardMap(mapType);
    }

    public final void setOnLoadBoardListener(@Nullable BoardHost listener) {
        this.onLoadListener = listener;
    }

    // internals

    public final void loadConcreteView(@Nullable String viewId) {
        app.board3.BoardView concreteView;
        // A null id removes the current view without installing a new one.
        if (viewId == null) {
            concreteView = null;
        } else {
            // Only one type id is recognised; any other id is reported through
            // ArgsBuilder.reportUnexpected and the method then throws instead of returning.
            if (!Checks.areEqual(viewId, "u6qa")) {
                ArgsBuilder.reportUnexpected(viewId, "b9zg");
                throw null;
            }
            concreteView = new BoardView2(getContext());
        }

        this.setConcreteView(concreteView);
    }

    private void setConcreteView(@Nullable app.board3.BoardView view) {

        // edit mode

        boolean editable = this.editable;

        // Edit setup switches the canvas to edit mode, hides the button panel and gives editBoard
        // a StoredBoard built from a clone of the board's state, or null when the view has no
        // board.
        if (editable && view != null) {
            BoardView2 content2 = (BoardView2) view;
            content2.canvas.setEditMode(true);
            content2.buttonPanel.setVisibility(INVISIBLE);

            TransactionalEntity entity = content2.board;
            content2.editBoard = entity != null ? new StoredBoard(((BoardState) entity.entity).clone()) : null;
        }

        // layout

        app.board3.BoardView oldView = concreteView;
        concreteView = view;

        // The old view is removed before the new one is added, so this layout holds at most one
        // concrete view.
        if (oldView != null){
            removeView(oldView);
        }
        if (view != null) {
            addView(view);
        }
    }

    public final void postBoard(@Nullable final ChartPoint board) {
        // The board is wrapped in a DeferredAction run by BlockRunner, and the Handler on the main
        // looper runs it on the UI thread after the current call.
        DeferredAction action = new DeferredAction(BoardView.this, 18, board);
        Handler handler = new Handler(getContext().getMainLooper());
        Runnable runnable = new BlockRunner(action, 2);

        handler.post(runnable);
    }

    // routing

    @Override
    public final void applyObject(RecordIdHolder object) {
        // Objects routed in by the base class take the same deferred path but do not swap the
        // concrete view.
        this.postBoard((ChartPoint) object);
    }

    // access: concrete view

    @Nullable
    public final ChartPoint getCurrentBoard() {
        app.board3.BoardView muchBoard = this.concreteView;
        return muchBoard != null ? muchBoard.getBoard() : null;
    }

    public final void addInstrument(@NonNull RecordRef instrument) {
        app.board3.BoardView muchBoard = this.concreteView;
        if (muchBoard == null) return;

        BoardView2 content2 = (BoardView2) muchBoard;

        // Without an active map state there is nothing to add to, so the call returns without
        // effect.
        MapItemsSync sync = content2.activeState;
        if (sync == null) return;

        int mode = sync.mode;
        BoardContainer container = sync.itemsView;

        SeriesSource source = sync.map;

        // Mode 0 pairs a PlainLinkList with a GridPlacer, and any other mode pairs a
        // GeometryLinkList with a ChartLayout.
        switch (mode) {
            case 0:
                PlainLinkList links = (PlainLinkList) source;

                // Appending at the end makes the new link's cell index size - 1, which is the
                // index passed to getCellRect below.
                links.links.add(links.links.size(), instrument);

                Context context = container.getContext();
                InstrumentItemView itemView = new InstrumentItemView(context);

                itemView.setInstrument(instrument);

                // layout

                Rect gridItemRect =
                        ((GridPlacer) sync.layoutHelper)
                                .getCellRect(links.links.size() - 1);

                // Each side is inset by a quarter of the cell's size; a cell of (0, 0, 100, 80)
                // gives (25, 20, 75, 60), the central half in each direction.
                int il = gridItemRect.left + gridItemRect.width() / 4;
                int it = gridItemRect.top + gridItemRect.height() / 4;
                int ir = gridItemRect.right - gridItemRect.width() / 4;
                int ib = gridItemRect.bottom - gridItemRect.height() / 4;

                // complete

                itemView.layout(il, it, ir, ib);
                // Copies the container's stored mode, since container.setEditMode reaches only
                // items that already exist.
                itemView.setEditMode(container.editMode);
                container.addView(itemView);

                sync.relayout(true);
                break;
            default:
                GeometryLinkList list = (GeometryLinkList) source;

                // The raw record id is the key that ChartLayout uses for this item's entry.
                String key = instrument.recordId.rawValue;
                list.addLink(instrument, null);

                ChartLayout layoutHelper = (ChartLayout) sync.layoutHelper;
                // Any existing entry under this key is dropped before getRect is asked for the new
                // item's bounds.
                layoutHelper.entries.remove(key);
                Context context2 = container.getContext();
                InstrumentItemView itemView2 = new InstrumentItemView(context2);

                itemView2.setInstrument(instrument);
                itemView2.applyBounds(((ChartLayout) sync.layoutHelper).getRect(key));
                itemView2.setEditMode(container.editMode);
                container.addView(itemView2);

                sync.relayout(true);
                break;
        }
    }

    // layout

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        app.board3.BoardView muchBoard = concreteView;
        if (muchBoard == null) return;
        // The concrete view always covers this view from its origin to its full width and height.
        muchBoard.layout(0, 0, this.getWidth(), this.getHeight());
    }
}
