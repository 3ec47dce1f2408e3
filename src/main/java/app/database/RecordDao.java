/*
 * Reads and writes record rows, and the link rows between records, through one DesktopOpenHelper.
 * tableFor maps a record class to its RowMapper, which supplies the table name, the columns and
 * the value conversion. Link rows are stored as source and target text pairs. Each query closes
 * its cursor on both the normal and the failing path. The write methods fetch the writable
 * database on each call and never open a transaction themselves.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import data.query.Query;
import data.query.SqlExpression;
import functions.Consumer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import schema.Column;
import records.RecordId;
import util.Checks;
import errors.Errors;
import util.Text;

public final class RecordDao {
   public final DesktopOpenHelper helper;

   public RecordDao(Context context) {
      super();
      Checks.checkNotNullParameter(context, "context");
      // The database name and version 1 are passed to DesktopOpenHelper, whose onUpgrade only
      // logs.
      this.helper = new DesktopOpenHelper(context, "desktop_debug_v25", null, 1);
   }

   public final boolean deleteLinks(RecordId id) {
      Checks.checkNotNullParameter(id, "id");
      // Removes every link whose source is id and reports whether at least one row was deleted.
      return this.helper.getWritableDatabase().delete("mq3x",
            Text.concat(new StringBuilder(), BaseRowMapper.firstColumn.name, " = ?"), new String[]{id.rawValue}) > 0;
   }

   public final boolean deleteById(Class type, RecordId id) {
      Checks.checkNotNullParameter(id, "id");
      RowMapper mapper = tableFor(type);
      // Returns false when no row has that id, for example on a repeated delete.
      return this.helper.getWritableDatabase().delete(mapper.tableName(),
            Text.concat(new StringBuilder(), mapper.idColumn().name, " = ?"), new String[]{id.rawValue}) > 0;
   }

   public final Record findById(Class type, RecordId id) {
      Checks.checkNotNullParameter(id, "id");
      RowMapper mapper = tableFor(type);
      SQLiteDatabase database = this.helper.getReadableDatabase();
      String table = mapper.tableName();
      Column[] columns = mapper.columns();
      ArrayList names = new ArrayList<>(columns.length);
      for (Column column : columns) {
         names.add(column.name);
      }

      // Projects all of the mapper's columns so fromCursor can build the full record; only the
      // first matching row is used, and no match gives null.
      Cursor cursor = database.query(table, (String[])names.toArray(new String[0]),
            Text.concat(new StringBuilder(), mapper.idColumn().name, " = ?"), new String[]{id.rawValue},
            null, null, null, null);
      Record record;
      try {
         record = cursor.moveToFirst() ? (Record)mapper.fromCursor(cursor) : null;
      } catch (Throwable e) {
         try {
            // The failure is rethrown while the finally block closes the cursor, so the cursor is
            // released on both paths.
            throw e;
         } finally {
            Checks.closeFinally(cursor, e);
         }
      }
      Checks.closeFinally(cursor, null);
      return record;
   }

   public final ArrayList findLinkIds(RecordId id) {
      Checks.checkNotNullParameter(id, "id");
      // Only the second column is projected, so the ids returned are the link targets of id, in
      // query order.
      Cursor cursor = this.helper.getReadableDatabase().query("mq3x", new String[]{BaseRowMapper.secondColumn.name},
            Text.concat(new StringBuilder(), BaseRowMapper.firstColumn.name, " = ?"), new String[]{id.rawValue},
            null, null, null, null);

      ArrayList ids;
      try {
         Checks.checkNotNull(cursor);
         IdCursorMapper mapper = IdCursorMapper.ENTRY_ID_MAPPER;
         ids = new ArrayList<>();
         if(cursor.moveToFirst()) {
            do {
               ids.add(mapper.accept(cursor));
            } while(cursor.moveToNext());
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            Checks.closeFinally(cursor, e);
         }
      }
      Checks.closeFinally(cursor, null);
      return ids;
   }

   public final ArrayList query(Class type, Query query) {
      String[] columns = new String[1];
      RowMapper mapper = tableFor(type);
      SQLiteDatabase database = this.helper.getReadableDatabase();
      String table = mapper.tableName();
      columns[0] = mapper.idColumn().name;
      SqlExpression where = query.where;
      // A query without a where clause selects every row; its arguments come from the same
      // expression.
      String selection = where != null ? where.getSql() : null;
      SqlExpression whereArgs = query.where;
      // Only the id column is fetched, so the caller gets ids rather than records, ordered and
      // limited as the Query specifies.
      Cursor cursor = database.query(table, columns, selection, whereArgs != null ? whereArgs.getArgs() : null,
            null, null, query.orderByClause(), query.limit);

      ArrayList ids;
      try {
         Checks.checkNotNull(cursor);
         IdCursorMapper mapper1 = IdCursorMapper.LINK_ID_MAPPER;
         ids = new ArrayList<>();
         if(cursor.moveToFirst()) {
            do {
               ids.add(mapper1.accept(cursor));
            } while(cursor.moveToNext());
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            Checks.closeFinally(cursor, e);
         }
      }
      Checks.closeFinally(cursor, null);
      return ids;
   }

   public final void updateLinks(RecordId id, List links, Consumer onAdded, Consumer onRemoved) {
      Checks.checkNotNullParameter(id, "id");
      Checks.checkNotNullParameter(links, "links");
      SQLiteDatabase database = this.helper.getWritableDatabase();
      // Desired relations, deduplicated by RelationRecord equality; links [B, C, C] yield two
      // entries.
      ArrayList wanted = new ArrayList();
      Iterator iterator = links.iterator();

      RelationRecord relation;
      while(iterator.hasNext()) {
         relation = new RelationRecord(id.rawValue, ((RecordId)iterator.next()).rawValue);
         if(!wanted.contains(relation)) {
            wanted.add(relation);
         }
      }

      ArrayList existing = new ArrayList();
      Column[] columns = BaseRowMapper.columns;
      ArrayList names = new ArrayList<>(columns.length);
      for (Column column : columns) {
         names.add(column.name);
      }
      String[] projection = (String[])names.toArray(new String[0]);
      StringBuilder builder = new StringBuilder();
      Column first = BaseRowMapper.firstColumn;
      Cursor cursor = database.query("mq3x", projection, Text.concat(builder, first.name, " = ?"), new String[]{id.rawValue},
            null, null, null, null);

      try {
         if(cursor.moveToFirst()) {
            do {
               // Column 0 is read as the source and column 1 as the target, so
               // BaseRowMapper.columns must list the first column before the second.
               String source = cursor.getString(0);
               Checks.checkNotNullExpressionValue(source, "getString(...)");
               String target = cursor.getString(1);
               Checks.checkNotNullExpressionValue(target, "getString(...)");
               existing.add(new RelationRecord(source, target));
            } while(cursor.moveToNext());
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            Checks.closeFinally(cursor, e);
         }
      }
      Checks.closeFinally(cursor, null);

      // Stale links are removed before new ones are added. With existing targets A and B and links
      // [B, C, C], A is reported through onRemoved and deleted, then C is reported through onAdded
      // and inserted, while B stays as it is.
      for (RelationRecord stale : (ArrayList<RelationRecord>) existing) {
         if(!wanted.contains(stale)) {
            if(onRemoved != null) {
               String target = stale.target;
               onRemoved.accept(new RecordId(target));
            }

            // A row that was just read must still exist; if the delete matches nothing,
            // Errors.fail is called.
            if(database.delete("mq3x",
                  Text.concat(new StringBuilder().append(first.name).append(" = ? AND "), BaseRowMapper.secondColumn.name, " = ?"),
                  new String[]{stale.source, stale.target}) == 0) {
               Errors.fail("kmy6");
               throw null;
            }
         }
      }

      for (RelationRecord added : (ArrayList<RelationRecord>) wanted) {
         if(!existing.contains(added)) {
            if(onAdded != null) {
               String target = added.target;
               onAdded.accept(new RecordId(target));
            }

            Checks.checkNotNull(added);
            database.insert("mq3x", null, BaseRowMapper.baseValues(added));
         }
      }

   }

   public final void insert(Record record) {
      Checks.checkNotNullParameter(record, "record");
      // The runtime class picks the table, so only TaskRecord and NoteRecord instances are
      // accepted.
      RowMapper mapper = tableFor(record.getClass());
      // 5: replace an existing row with the same key
      this.helper.getWritableDatabase().insertWithOnConflict(mapper.tableName(), null, mapper.toValues(record), 5);
   }

   public static RowMapper tableFor(Class type) {
      RowMapper mapper;
      // Compares exact classes: TaskRecord maps to ValueRowMapper and NoteRecord to
      // KeyedRowMapper, and any other class reaches Errors.fail with the class in the message.
      if(Checks.areEqual(type, TaskRecord.class)) {
         mapper = ValueRowMapper.INSTANCE;
      } else {
         if(!Checks.areEqual(type, NoteRecord.class)) {
            Errors.fail("h94h, " + type);
            throw null;
         }

         mapper = KeyedRowMapper.INSTANCE;
      }

      return mapper;
   }
}
