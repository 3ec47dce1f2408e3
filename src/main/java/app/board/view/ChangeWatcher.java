/*
 * Listens for record changes and asks the board container to resubscribe its boards when a change
 * in the batch has an id whose first segment equals "q3mr".
 */
package app.board.view;

import app.change.ChangeRecord;
import app.change.RecordSequence;
import app.desktop.ChangeListener;

import java.util.List;

import util.Checks;

public final class ChangeWatcher implements ChangeListener {
    public final BoardContainerView owner;

    public ChangeWatcher(BoardContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanges(RecordSequence changes) {
        Checks.checkNotNullParameter(changes, "changes");

        ChangeRecord matchingChange = null;
        // The loop stops at the first match, so one batch triggers at most one resubscribe, and an
        // empty batch triggers none.
        for (Object item : changes) {
            ChangeRecord change = (ChangeRecord) item;
            if (Checks.areEqual(change.id.firstSegment(), "q3mr")) {
                matchingChange = change;
                break;
            }
        }
        if (matchingChange != null) {
            owner.subscribeBoards();
        }
    }
}
