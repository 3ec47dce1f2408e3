/*
 * Pairs a click handler with a checkable holder; the handler is passed in as an ActionCallback but
 * stored as an Operation.
 */
package app.history2;

import functions.Operation;
import app.migration.ActionCallback;

public final class SelectionState {

    public final Operation clickHandler;
    public final CheckableHolder holder;

    public SelectionState(ActionCallback clickHandler, CheckableHolder holder) {
        this.clickHandler = clickHandler;
        this.holder = holder;
    }
}
