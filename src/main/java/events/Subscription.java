package events;

import records.RecordId;
import util.Checks;

public final class Subscription {
    public final Listener listener;
    /**
     * An instance or `null` to receive all events.
     */
    public final RecordId filter;

    /**
     * A listener is required; a null filter subscribes to every instance.
     */
    public Subscription(Listener listener, RecordId filter) {
        Checks.checkParameter(listener, "listener");
        this.listener = listener;
        this.filter = filter;
    }
}
