/*
 * Maps ChangeRecord to and from rows of the sync table, which HistoryRepository.tableFor picks for
 * ChangeRecord. Columns follow COLUMNS order: id, timestamp, then the JSON data as text.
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

public final class SyncTable implements Table {
    public static final SyncTable INSTANCE = new SyncTable();

    public static final Column ID_COLUMN = new Column("_id");

    public static final Column TIMESTAMP_COLUMN = new Column("x3hw");

    public static final Column DATA_COLUMN = new Column("o1ni");

    public static final Column[] COLUMNS = new Column[]{ID_COLUMN, TIMESTAMP_COLUMN, DATA_COLUMN};

    public SyncTable() {
    }

    @Override
    public String getTableName() {
        return "ed1j";
    }

    @Override
    public Column[] getColumns() {
        return COLUMNS;
    }

    @Nullable
    @Override
    public ContentValues toContentValues(@NonNull Record item) {
        // Only ChangeRecord is accepted; any other Record throws ClassCastException.
        var record = (ChangeRecord) item;
        ContentValues values = new ContentValues();
        values.put(ID_COLUMN.name, record.getId().rawValue);
        values.put(TIMESTAMP_COLUMN.name, record.getTimestamp());
        // The payload is stored as its toString text, and fromCursor rebuilds it with new
        // JsonPayload from that text.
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

        return new ChangeRecord(id, timestamp, new JsonPayload(data));
    }

    @NonNull
    @Override
    public Column getIdColumn() {
        return ID_COLUMN;
    }
}
