/*
 * Reads column 0 of the cursor's current row as a RecordId; the two shared instances behave the
 * same and differ only in mode.
 */
package app.database;

import android.database.Cursor;
import functions.Consumer;
import lambdas.BaseCallback;
import records.RecordId;
import util.Checks;

public final class IdCursorMapper extends BaseCallback implements Consumer {
   /**
    * RecordDao.findLinkIds uses this instance, while RecordDao.query uses LINK_ID_MAPPER.
    */
   public static final IdCursorMapper ENTRY_ID_MAPPER = new IdCursorMapper(0);
   public static final IdCursorMapper LINK_ID_MAPPER = new IdCursorMapper(1);
   public final int mode;

   public IdCursorMapper(int mode) {
      super(1);
      this.mode = mode;
   }

   public final RecordId map(Cursor cursor) {
      switch (mode) {
         case 0: {
            Checks.checkNotNullParameter(cursor, "it");
            String value = cursor.getString(0);
            // A NULL in column 0 fails this check instead of producing a RecordId, so the caller's
            // projection must put a non-null text column first.
            Checks.checkNotNullExpressionValue(value, "getString(...)");
            return new RecordId(value);
         }
         default: {
            Checks.checkNotNullParameter(cursor, "it");
            String value = cursor.getString(0);
            Checks.checkNotNullExpressionValue(value, "getString(...)");
            return new RecordId(value);
         }
      }
   }

   @Override
   public final Object accept(Object value) {
      switch (mode) {
         case 0:
            return this.map((Cursor)value);
         default:
            return this.map((Cursor)value);
      }
   }
}
