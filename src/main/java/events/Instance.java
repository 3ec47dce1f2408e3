/*
 * Contract for a record-identified item the event code delivers. EventBus and DispatchLambda also
 * cast it to EventModel to get its key.
 */
package events;

import cache.ResourceCache;
import color.ArgbColor;
import app.icons.Resource;
import records.RecordIdHolder;

public interface Instance extends RecordIdHolder {
    Sentinels SENTINEL = Sentinels.INSTANCE;

    String getName();

    void bind(ResourceCache cache);

    ArgbColor getStatus();

    Resource getIcon();
}
