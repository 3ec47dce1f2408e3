package app.callbacks;

import app.board2.BoardView2;
import app.board2.LinkPair;
import app.chart2.SeriesSource;
import app.desktop.RecordRepository;
import app.links.GeometryLinkList;
import app.links.PlainLinkList;
import app.links.StoredBoard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Work run on the desktop store, picked by kind. Kind 14 stores what a layout view has just
 * finished editing: the board itself (its links moved, resized or removed in place), then each
 * instrument sent to another board during the edit, which is put at the end of that board.
 */
public final class SaveCallback extends Lambda implements Function1 {

    public final int kind;
    public final Object owner;

    public SaveCallback(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            default: {
                RecordRepository repository = (RecordRepository) arg;
                BoardView2 view = (BoardView2) owner;
                StoredBoard board = view.board;
                // A view without a board has nothing to store.
                if (board != null) {
                    repository.saveRecord(board);
                }
                // Each pair is the instrument's link and the board it goes to.
                for (Object item : view.items) {
                    LinkPair pair = (LinkPair) item;
                    StoredBoard target = (StoredBoard) repository.resolveLink(pair.second);
                    if (target == null) {
                        continue;
                    }
                    SeriesSource map = target.getMap();
                    if (map instanceof PlainLinkList) {
                        ((PlainLinkList) map).links.add(pair.first);
                    } else {
                        ((GeometryLinkList) map).addLink(pair.first, null);
                    }
                    repository.saveRecord(target);
                }
                view.items.clear();
                return Unit.INSTANCE;
            }
        }
    }
}
