/*
 * Redraws one row of the board list adapter once a gesture's answer comes back.
 */
package app.callbacks;

import app.drawer.BoardListAdapter;

import functions.Operation;

import kotlin.Unit;

/**
 * Runs when a gesture on the drawer's board list has been answered. Kind 3 follows a swipe that
 * asked to delete a board: the swiped row is drawn back in place, whether the board was deleted
 * (the list then reloads from the desktop) or kept.
 */
public final class ReorderCallbackAction implements Operation {

    public final BoardListAdapter adapter;
    public final int position;
    public final int kind;

    public ReorderCallbackAction(BoardListAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result, Object error) {
        switch (kind) {
            // Every kind takes this branch, and both result and error are ignored: the row at
            // position is redrawn either way.
            default:
                adapter.notifyItemChanged(position);
                return Unit.INSTANCE;
        }
    }
}
