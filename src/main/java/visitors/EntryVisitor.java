/*
 * A visitor callback that writes one held value into each timer settings node it is handed. It
 * returns Kotlin's Unit so it can stand as a function result.
 */
package visitors;

import app.duration.DurationFormat;
import app.editor3.TimerSettings;
import functions.Consumer;
import kotlin.Unit;
import lambdas.BaseCallback;

/**
 * Visits the row values of an interval tree (EntryList.applyToAll). Kind 19 gives every timer row
 * the time format held in value; group rows have no format and are passed over.
 */
public final class EntryVisitor extends BaseCallback implements Consumer {
    public final int kind;
    public final Object value;

    public EntryVisitor(int kind, Object value) {
        super(1);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object node) {
        // Every kind takes the default branch. A TimerSettings node gets value in its alarm field,
        // so value must be a DurationFormat or null, or the cast throws ClassCastException. Other
        // nodes are left unchanged.
        switch (this.kind) {
            default:
                if (node instanceof TimerSettings) {
                    ((TimerSettings) node).alarm = (DurationFormat) this.value;
                }
                return Unit.INSTANCE;
        }
    }
}
