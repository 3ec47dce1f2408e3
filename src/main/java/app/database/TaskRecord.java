/*
 * Immutable row of id, timestamp and JSON payload; unlike NoteRecord, no field is null-checked on
 * construction.
 */
package app.database;

import payload.JsonPayload;
import records.RecordId;

public final class TaskRecord implements Record {
   public final JsonPayload value;
   public final RecordId recordId;
   public final long timestamp;

   public TaskRecord(RecordId recordId, long timestamp, JsonPayload value) {
      this.recordId = recordId;
      this.timestamp = timestamp;
      this.value = value;
   }
}
