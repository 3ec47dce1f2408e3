package app.database;

import app.change.ChangeKind;
import app.change.ChangeRecord;
import app.changes.ItemChange;
import history.Record;
import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;
import java.util.ArrayList;
import records.RecordId;
import util.Checks;

/**
 * Turns each item change into a ChangeRecord and appends it to the shared list. The mode picks how
 * item is cast: 0 is TaskRecord, 1 is NoteRecord, anything else is a history Record.
 */
public final class ChangeCollector extends BaseCallback implements Consumer {
   public final int mode;
   public final ArrayList changes;

   public ChangeCollector(ArrayList changes, int mode) {
      super(1);
      this.mode = mode;
      this.changes = changes;
   }

   public final void collect(ItemChange change) {
      int mode = this.mode;
      ArrayList changes = this.changes;
      switch (mode) {
         case 0: {
            Checks.checkNotNullParameter(change, "it");
            // The key is the record id, the item its row (the old row for a delete).
            RecordId id = (RecordId) change.key;
            // A null item would throw here, so only changes that carry a record may be passed.
            long timestamp = ((TaskRecord) change.item).timestamp;
            ChangeKind kind = change.action;
            changes.add(new ChangeRecord(kind, id, timestamp));
            return;
         }
         case 1: {
            Checks.checkNotNullParameter(change, "it");
            RecordId id = (RecordId) change.key;
            long timestamp = ((NoteRecord) change.item).timestamp;
            ChangeKind kind = change.action;
            changes.add(new ChangeRecord(kind, id, timestamp));
            return;
         }
         default: {
            Checks.checkNotNullParameter(change, "it");
            RecordId id = (RecordId) change.key;
            long timestamp = ((Record) change.item).getTimestamp();
            ChangeKind kind = change.action;
            changes.add(new ChangeRecord(kind, id, timestamp));
            return;
         }
      }
   }

   /**
    * Mode dispatch happens in collect, so every branch here behaves the same.
    */
   @Override
   public final Object accept(Object value) {
      Unit unit = Unit.INSTANCE;
      switch (mode) {
         case 0:
            this.collect((ItemChange) value);
            return unit;
         case 1:
            this.collect((ItemChange) value);
            return unit;
         default:
            this.collect((ItemChange) value);
            return unit;
      }
   }
}
