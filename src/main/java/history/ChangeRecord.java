/*
 * Immutable Record for rows of the sync table. SyncTable writes its id, timestamp and JSON data,
 * and rebuilds it from a cursor.
 */
package history;

import androidx.annotation.NonNull;
import payload.JsonPayload;
import records.RecordId;

public final class ChangeRecord implements Record {
    public final long timestamp;
    public final RecordId id;
    @NonNull
    public final JsonPayload data;

    /**
     * The third argument becomes data. No argument is checked here.
     */
    public ChangeRecord(RecordId id, long timestamp, @NonNull JsonPayload field) {
        this.id = id;
        this.timestamp = timestamp;
        data = field;
    }

    @Override
    public RecordId getId() {
        return id;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JsonPayload getData() {
        return data;
    }
}
