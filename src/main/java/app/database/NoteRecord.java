/*
 * Immutable row carrying a record id, a timestamp and text; the id must be non-null, while the
 * text may be null.
 */
package app.database;

import records.RecordId;
import util.Checks;

public final class NoteRecord implements Record {
   public final String text;
   public final RecordId recordId;
   public final long timestamp;

   public NoteRecord(RecordId id, long timestamp, String text) {
      super();
      Checks.checkNotNullParameter(id, "id");
      this.recordId = id;
      this.timestamp = timestamp;
      this.text = text;
   }
}
