/*
 * Adapts a generic one-argument Consumer callback to NoticeManager. accept casts its argument to a
 * List, hands it with the stored RecordId key to manager.updateList, and returns Kotlin's Unit.
 */
package callbacks;

import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;
import records.RecordId;

import java.util.List;

public final class ListConsumer extends BaseCallback implements Consumer {

    // Номер варианта; все варианты ведут себя одинаково
    public final int mode;
    public final NoticeManager manager;
    public final RecordId key;

    public ListConsumer(NoticeManager manager, RecordId key, int mode) {
        super(1);
        this.mode = mode;
        this.manager = manager;
        this.key = key;
    }

    public void handle(List o) {
        final RecordId key = this.key;
        manager.updateList(key, o);
    }

    @Override
    public Object accept(Object o) {
        // An argument that is not a List fails here with ClassCastException before the manager is
        // reached.
        handle((List) o);
        return Unit.INSTANCE;
    }
}
