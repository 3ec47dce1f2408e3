/*
 * An action that writes a given date into either the created or the updated date of the
 * HistoryEntry inside a ref, chosen by kind. getResult runs execute and returns Done.
 */
package app.history;

import functions.Action;
import lambdas.BaseCallback;
import java.util.Date;
import results.Done;

public final class DateSetTask extends BaseCallback implements Action {

    /**
     * Selects which date {@link #execute()} sets.
     */
    public final int kind;
    public final HistoryEntryRef target;
    public final Date date;

    public DateSetTask(HistoryEntryRef target, Date date, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.date = date;
    }

    @Override
    public Object getResult() {
        execute();
        return Done.INSTANCE;
    }

    public void execute() {
        switch (kind) {
            // Only kind 0 targets createdDate; every other value, not just 1, falls to the default
            // branch and sets updatedDate.
            case 0:
                ((HistoryEntry) target.entity).createdDate = date;
                break;
            default:
                ((HistoryEntry) target.entity).updatedDate = date;
                break;
        }
    }
}
