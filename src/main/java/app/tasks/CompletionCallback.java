/*
 * Receives the outcome of a finished task and applies it to the view it was created for.
 */
package app.tasks;

import app.backup.Dialogs;
import app.board2.BoardView2;

import functions.Operation;

import kotlin.Unit;

/**
 * Hears that a desktop task has finished, with its result and its error. Kind 8 ends the editing
 * of a board layout: once the edited board is stored the copy kept for cancelling and the moves
 * to other boards are dropped; a failure is shown instead.
 */
public final class CompletionCallback implements Operation {

    public final int kind;
    public final Object owner;

    public CompletionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object result, Object error) {
        // The switch has only a default branch, so every kind casts owner to BoardView2.
        switch (kind) {
            default: {
                BoardView2 view = (BoardView2) owner;
                // On error editBoard and the pending items are left as they are; only the error
                // dialog is shown.
                if (error != null) {
                    Dialogs.showError(view.getContext(), (Throwable) error);
                    return Unit.INSTANCE;
                }
                view.editBoard = null;
                // The instruments sent to other boards are stored now (DispatchLambda case 14).
                view.items.clear();
                return Unit.INSTANCE;
            }
        }
    }
}
