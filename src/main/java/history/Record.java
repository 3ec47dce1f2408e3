/*
 * Common shape of history rows: a RecordId, a long timestamp and a JSON payload.
 */
package history;

import payload.JsonPayload;
import records.RecordId;

public interface Record {
    RecordId getId();
    long getTimestamp();
    JsonPayload getData();
}
