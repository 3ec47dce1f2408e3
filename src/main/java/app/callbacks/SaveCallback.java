package app.callbacks;

import app.board2.BoardView2;
import app.desktop.RecordRepository;
import app.links.StoredBoard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Work run on the desktop store, picked by kind. Kind 14 stores the board a layout view has just
 * finished editing (its links moved, resized or added in place).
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
                StoredBoard board = ((BoardView2) owner).board;
                // A view without a board has nothing to store.
                if (board != null) {
                    repository.saveRecord(board);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
