/*
 * Maps SnapshotRecord to and from rows of the snapshot table, which HistoryRepository.tableFor
 * picks for SnapshotRecord. Columns follow COLUMNS order: id, timestamp, then the JSON data as
 * text.
 */
package history;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import payload.JsonPayload;
import records.RecordId;
import schema.Column;
import util.Checks;

public final class EventTable implements Table {
    public static final EventTable INSTANCE = new EventTable();

    /**
     * This column is findById's lookup key and the TEXT primary key created by HistoryDbHelper.
     */
    public static final Column ID_COLUMN = new Column("_id");

    public static final Column TIMESTAMP_COLUMN = new Column("co4u");

    public static final Column DATA_COLUMN = new Column("ho1g");

    public static final Column[] COLUMNS = new Column[]{ID_COLUMN, TIMESTAMP_COLUMN, DATA_COLUMN};

    public EventTable() {
    }

    @Override
    public String getTableName() {
        // Must equal the name used in HistoryDbHelper's CREATE TABLE statement.
        return "y9er";
    }

    @Override
    public Column[] getColumns() {
        return COLUMNS;
    }

    @Nullable
    @Override
    public ContentValues toContentValues(@NonNull Record item) {
        // Only SnapshotRecord is accepted; any other Record throws ClassCastException.
        SnapshotRecord record = (SnapshotRecord) item;
        ContentValues values = new ContentValues();
        values.put(ID_COLUMN.name, record.getId().rawValue);
        values.put(TIMESTAMP_COLUMN.name, record.getTimestamp());
        values.put(DATA_COLUMN.name, record.getData().toString());
        return values;
    }

    @Override
    public Object fromCursor(@NonNull Cursor cursor) {
        // Reads by index, matching the projection findById builds from COLUMNS. The id and data
        // strings are checked; the timestamp is not.
        String rawId = cursor.getString(0);
        Checks.checkValue(rawId, "getString(...)");

        var id = new RecordId(rawId);
        var timestamp = cursor.getLong(1);
        var data = cursor.getString(2);
        Checks.checkValue(data, "getString(...)");

        return new SnapshotRecord(id, timestamp, new JsonPayload(data));
    }

    @NonNull
    @Override
    public Column getIdColumn() {
        return ID_COLUMN;
    }
}
