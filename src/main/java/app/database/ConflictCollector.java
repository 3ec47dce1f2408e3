/*
 * Receives a key, a first value and a second value as plain objects, casts them by mode, and
 * appends to the list it was given, so the caller reads the results from that same list once the
 * merge calls finish. The second value is cast but never read. A null first value adds nothing,
 * and that is the only case in which a key is skipped.
 */
package app.database;

import app.change.ChangeKind;
import app.change.ChangeRecord;
import history.Record;
import kotlin.Unit;
import app.function.Merger;
import lambdas.BaseCallback;
import java.util.ArrayList;
import records.RecordId;
import util.Checks;

/**
 * Three-argument merger used after a failed write task. Each key whose first value is non-null
 * becomes an UPDATE ChangeRecord with that value's timestamp. Mode 0 is TaskRecord, 1 is
 * NoteRecord, anything else is a history Record.
 */
public final class ConflictCollector extends BaseCallback implements Merger {
   public final int mode;
   /**
    * Shared with the creator; each merge call appends at most one entry and never clears the list.
    */
   public final ArrayList changes;

   public ConflictCollector(ArrayList changes, int mode) {
      super(3);
      this.mode = mode;
      this.changes = changes;
   }

   @Override
   public final Object merge(Object key, Object first, Object second) {
      Unit unit = Unit.INSTANCE;
      ChangeKind kind = ChangeKind.UPDATE;
      int mode = this.mode;
      ArrayList changes = this.changes;
      switch (mode) {
         case 0: {
            RecordId id = (RecordId) key;
            TaskRecord record = (TaskRecord) first;
            TaskRecord other = (TaskRecord) second;
            // The id is checked only after the casts, so a key of another type fails with a cast
            // error before it reaches this check.
            Checks.checkNotNullParameter(id, "id");
            if (record != null) {
               changes.add(new ChangeRecord(kind, id, record.timestamp));
            }
            return unit;
         }
         case 1: {
            RecordId id = (RecordId) key;
            NoteRecord record = (NoteRecord) first;
            NoteRecord other = (NoteRecord) second;
            Checks.checkNotNullParameter(id, "id");
            if (record != null) {
               changes.add(new ChangeRecord(kind, id, record.timestamp));
            }
            return unit;
         }
         default: {
            RecordId id = (RecordId) key;
            Record record = (Record) first;
            Record other = (Record) second;
            Checks.checkNotNullParameter(id, "id");
            if (record != null) {
               changes.add(new ChangeRecord(kind, id, record.getTimestamp()));
            }
            return unit;
         }
      }
   }
}
