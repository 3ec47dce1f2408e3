/*
 * Abstract base for refs that wrap a history entry Task in a TransactionalEntity.
 */
package app.history;

import model.Task;
import model.TransactionalEntity;

public abstract class HistoryEntryRef extends TransactionalEntity {

    public HistoryEntryRef(Task entity) {
        super(entity);
    }
}
