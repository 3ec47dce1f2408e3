/*
 * Maps TaskRecord objects to rows of table "hf5k", storing the id, a numeric timestamp and the
 * payload as JSON text. The timestamp column has the same name as KeyedRowMapper's. Reading builds
 * a JsonPayload from the stored string and writing stores its toString, so the payload must
 * survive that round trip.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import payload.JsonPayload;

import records.RecordId;

import schema.Column;

public final class ValueRowMapper implements RowMapper {
    public static final ValueRowMapper INSTANCE = new ValueRowMapper();

    public static final Column idColumn = new Column("_id");
    public static final Column numberColumn = new Column("t6qk");
    public static final Column textColumn = new Column("hd8m");

    public static final Column[] columns =
            new Column[] { idColumn, numberColumn, textColumn };

    @Override
    public String tableName() {
        return "hf5k";
    }

    @Override
    public Column idColumn() {
        return idColumn;
    }

    @Override
    public Column[] columns() {
        return columns;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // Columns are read by index, so the cursor projection must follow the columns array: id,
        // then timestamp, then JSON text.
        RecordId recordId = new RecordId(cursor.getString(0));
        long timestamp = cursor.getLong(1);

        String json = cursor.getString(2);
        JsonPayload value = new JsonPayload(json);

        return new TaskRecord(recordId, timestamp, value);
    }

    @Override
    public ContentValues toValues(Object record) {
        // Casts without a check, so any argument that is not a TaskRecord throws
        // ClassCastException.
        TaskRecord r = (TaskRecord) record;

        ContentValues values = new ContentValues();
        values.put(idColumn.name, r.recordId.rawValue);
        values.put(numberColumn.name, Long.valueOf(r.timestamp));
        values.put(textColumn.name, r.value.toString());
        return values;
    }
}
