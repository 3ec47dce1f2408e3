/*
 * Immutable holder that pairs a record id with a timestamp and a file; only the id is checked for
 * null, so the file may be null.
 */
package app.database;

import java.io.File;
import records.RecordId;
import util.Checks;

public final class Attachment {
   public final File file;
   public final RecordId id;
   public final long timestamp;

   public Attachment(RecordId id, long timestamp, File file) {
      super();
      Checks.checkNotNullParameter(id, "id");
      this.id = id;
      this.timestamp = timestamp;
      this.file = file;
   }
}
