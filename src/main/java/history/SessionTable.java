/*
 * Maps SessionRecord to and from rows of the session table. toContentValues and fromCursor agree
 * by position. Id, timestamp, JSON data, session id and date in milliseconds fill the first to
 * fifth columns of COLUMNS, which is also the projection findById requests.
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

import java.util.Date;

public final class SessionTable implements Table {
    public static final SessionTable INSTANCE = new SessionTable();

    public static final Column ID_COLUMN = new Column("_id");

    public static final Column TIMESTAMP_COLUMN = new Column("b8rq");

    public static final Column SESSION_ID_COLUMN = new Column("t5mh");

    public static final Column DATE_COLUMN = new Column("ya1e");

    public static final Column END_COLUMN = new Column("j6xo");

    public static final Column[] COLUMNS = new Column[]{ID_COLUMN, TIMESTAMP_COLUMN, SESSION_ID_COLUMN, DATE_COLUMN, END_COLUMN};

    public SessionTable() {
    }

    @Override
    public String getTableName() {
        return "r6vk";
    }

    @Override
    public Column[] getColumns() {
        return COLUMNS;
    }

    @Nullable
    @Override
    public ContentValues toContentValues(@NonNull Record item) {
        // Any Record other than SessionRecord throws ClassCastException here.
        SessionRecord record = (SessionRecord) item;
        ContentValues values = new ContentValues();
        values.put(ID_COLUMN.name, record.getId().rawValue);
        values.put(TIMESTAMP_COLUMN.name, record.getTimestamp());
        // The JSON data goes into SESSION_ID_COLUMN and the session id into DATE_COLUMN.
        // fromCursor reads them back from indexes 2 and 3, so the pairing holds only while both
        // methods and COLUMNS keep this order.
        values.put(SESSION_ID_COLUMN.name, record.getData().toString());
        values.put(DATE_COLUMN.name, record.getSessionId().rawValue);
        // The Date is stored as epoch milliseconds in the INT8 column. Reading it back with new
        // Date(long) gives the same instant, for example 1500 ms back to 1500 ms.
        values.put(END_COLUMN.name, record.getDate().getTime());
        return values;
    }

    @Override
    public Object fromCursor(@NonNull Cursor cursor) {
        // The id, data and session id strings are checked; timestamp and date are read as longs
        // without checks.
        String rawId = cursor.getString(0);
        Checks.checkValue(rawId, "getString(...)");

        var id = new RecordId(rawId);
        var timestamp = cursor.getLong(1);
        var data = cursor.getString(2);
        Checks.checkValue(data, "getString(...)");
        String rawSessionId = cursor.getString(3);
        Checks.checkValue(rawSessionId, "getString(...)");

        return new SessionRecord(
                id,
                timestamp,
                new JsonPayload(data),
                new RecordId(rawSessionId),
                new Date(cursor.getLong(4)));
    }

    @NonNull
    @Override
    public Column getIdColumn() {
        return ID_COLUMN;
    }
}
