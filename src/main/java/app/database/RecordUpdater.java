/*
 * Writes one key's new value to the database and records it in the handler's tables, with the
 * target chosen by mode. Mode 0 is TaskRecord rows through tables.records, 1 is NoteRecord rows
 * through tables.links, and anything else is a link list through tables.lists. A null value means
 * delete.
 */
package app.database;

import app.entity.TableSet;
import kotlin.Unit;
import functions.Operation;
import lambdas.BaseCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import records.RecordId;
import com.google.android.gms.internal.measurement.q5_2;
import util.Checks;

public final class RecordUpdater extends BaseCallback implements Operation {
   public final int mode;
   public final DatabaseTaskHandler handler;

   public RecordUpdater(DatabaseTaskHandler handler, int mode) {
      super(2);
      this.mode = mode;
      this.handler = handler;
   }

   @Override
   public final Object apply(Object key, Object value) {
      Unit unit = Unit.INSTANCE;
      int mode = this.mode;
      DatabaseTaskHandler handler = this.handler;
      switch (mode) {
         case 0: {
            RecordId id = (RecordId) key;
            TaskRecord record = (TaskRecord) value;
            Checks.checkNotNullParameter(id, "id");
            TableSet tables = handler.tables;
            RecordDao dao = handler.dao;
            // The stored row is read before the write so that u() receives the value as it was
            // before this call; a read afterwards would return the new row.
            TaskRecord previous = (TaskRecord) dao.findById(TaskRecord.class, id);
            ((q5_2) tables.records).u(id, previous);
            // insert replaces any existing row with the same id, so one call covers both create
            // and update.
            if (record != null) {
               dao.insert(record);
            } else {
               dao.deleteById(TaskRecord.class, id);
            }

            TableSet currentTables = handler.tables;
            ((HashMap) ((q5_2) currentTables.records).d).put(id, record);
            return unit;
         }
         case 1: {
            RecordId id = (RecordId) key;
            NoteRecord record = (NoteRecord) value;
            Checks.checkNotNullParameter(id, "id");
            TableSet tables = handler.tables;
            RecordDao dao = handler.dao;
            NoteRecord previous = (NoteRecord) dao.findById(NoteRecord.class, id);
            ((q5_2) tables.links).u(id, previous);
            if (record != null) {
               dao.insert(record);
            } else {
               dao.deleteById(NoteRecord.class, id);
            }

            TableSet currentTables = handler.tables;
            ((HashMap) ((q5_2) currentTables.links).d).put(id, record);
            return unit;
         }
         default: {
            RecordId id = (RecordId) key;
            List links = (List) value;
            Checks.checkNotNullParameter(id, "id");
            TableSet tables = handler.tables;
            RecordDao dao = handler.dao;
            // Targets of the current links, read before updateLinks rewrites them.
            ArrayList previous = dao.findLinkIds(id);
            ((q5_2) tables.lists).u(id, previous);
            if (links != null) {
               // No callbacks are passed, so the diff runs without reporting each added or removed
               // link.
               dao.updateLinks(id, links, null, null);
            } else {
               dao.deleteLinks(id);
            }

            TableSet currentTables = handler.tables;
            ((HashMap) ((q5_2) currentTables.lists).d).put(id, links);
            return unit;
         }
      }
   }
}
