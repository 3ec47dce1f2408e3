/*
 * Pairs watched board ids with the listener that is told of their changes.
 */
package app.boards;

import java.util.List;

/**
 * A listener's interest in some boards: BoardsCallback (variant 0) tells the listener when one of
 * the boards with these ids is among the changed ones.
 */
public final class BoardSubscription {

    /** Told of a change that touches one of the watched boards. */
    public interface Listener {
        void onBoardsChanged(BoardEntry entry, List changed, boolean flag);
    }

    /**
     * Kept as the caller passed it and not copied, so later edits to that list change what is
     * watched.
     */
    public final List boardIds;
    public final Listener listener;

    public BoardSubscription(List boardIds, Listener listener) {
        this.boardIds = boardIds;
        this.listener = listener;
    }
}
