/*
 * An action that writes a string into the summary, url or title of the NamedHistoryEntry inside a
 * ref, chosen by kind. getResult runs execute and returns Done.
 */
package app.history;

import functions.Action;
import lambdas.BaseCallback;
import results.Done;

public final class NamedEntryTask extends BaseCallback implements Action {

    /**
     * Selects which text field {@link #execute()} sets.
     */
    public final int kind;
    public final NamedHistoryEntryRef target;
    public final String text;

    public NamedEntryTask(NamedHistoryEntryRef target, String text, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public Object getResult() {
        execute();
        return Done.INSTANCE;
    }

    public void execute() {
        switch (kind) {
            // kind 0 sets summary and kind 1 sets url; any other value falls to the default branch
            // and sets title.
            case 0:
                ((NamedHistoryEntry) target.entity).summary = text;
                break;
            case 1:
                ((NamedHistoryEntry) target.entity).url = text;
                break;
            default:
                ((NamedHistoryEntry) target.entity).title = text;
                break;
        }
    }
}
