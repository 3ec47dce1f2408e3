/*
 * Immutable Record for a session row. It adds a session RecordId and a Date to the id, timestamp
 * and JSON data, and SessionTable writes and reads it.
 */
package history;

import androidx.annotation.NonNull;
import payload.JsonPayload;
import records.RecordId;
import util.Checks;

import java.util.Date;

public final class SessionRecord implements Record {
    public final long timestamp;
    public final RecordId id;
    @NonNull
    public final JsonPayload data;
    public final RecordId sessionId;
    @NonNull
    public final Date date;

    /**
     * Only date is checked; id, data and sessionId are stored as given.
     */
    public SessionRecord(RecordId id, long timestamp, @NonNull JsonPayload data, RecordId sessionId, @NonNull Date date) {
        Checks.checkParameter(date, "date");
        this.id = id;
        this.timestamp = timestamp;
        this.data = data;
        this.sessionId = sessionId;
        this.date = date;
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

    public RecordId getSessionId() {
        return sessionId;
    }

    public Date getDate() {
        return date;
    }
}
