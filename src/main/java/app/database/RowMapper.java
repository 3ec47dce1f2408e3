/*
 * Contract for mapping one record type to a table and converting between cursor rows and
 * ContentValues.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import schema.Column;

public interface RowMapper {
    String tableName();
    Column idColumn();
    Column[] columns();

    Object fromCursor(Cursor cursor);
    ContentValues toValues(Object record);
}
