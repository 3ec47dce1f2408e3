/*
 * Maps NoteRecord objects to and from rows of table "t3bh", which has an id column, a numeric
 * timestamp column and a text column. Other code reaches it through the shared INSTANCE.
 * fromCursor and toValues both depend on the order of the columns array.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import records.RecordId;

import schema.Column;

public final class KeyedRowMapper implements RowMapper {
    public static final KeyedRowMapper INSTANCE = new KeyedRowMapper();

    public static final Column idColumn = new Column("_id");
    public static final Column numberColumn = new Column("t6qk");
    public static final Column textColumn = new Column("w0jx");

    public static final Column[] columns =
            new Column[] { idColumn, numberColumn, textColumn };

    @Override
    public String tableName() {
         return "t3bh";
    }

    @Override
    public Column idColumn() {
        return  idColumn;
    }

    @Override
    public Column[] columns() {
        return columns;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // Reads by position, so the cursor must be queried with the columns array in this order:
        // index 0 is the id, 1 the timestamp and 2 the text.
        return new NoteRecord(
                new RecordId(cursor.getString(0)),
                cursor.getLong(1),
                cursor.getString(2)
        );
    }

    @Override
    public ContentValues toValues(Object record) {
        // Casts without a check, so any argument that is not a NoteRecord throws
        // ClassCastException.
        NoteRecord r = (NoteRecord) record;

        ContentValues values = new ContentValues();
        values.put(idColumn.name, r.recordId.rawValue);
        values.put(numberColumn.name, Long.valueOf(r.timestamp));
        values.put(textColumn.name, r.text);
        return values;
    }
}
