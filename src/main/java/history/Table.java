/*
 * Row-mapping contract for HistoryRepository: table name, ordered columns, id column, and
 * conversion to ContentValues and back from a cursor.
 */
package history;

import android.content.ContentValues;
import android.database.Cursor;
import schema.Column;

public interface Table {
    public String getTableName();

    public Column[] getColumns();

    public ContentValues toContentValues(Record item);

    public Object fromCursor(Cursor cursor);

    public Column getIdColumn();
}
