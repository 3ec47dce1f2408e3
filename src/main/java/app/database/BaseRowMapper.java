/*
 * Defines the shared source and target columns for relation rows and turns a RelationRecord into
 * ContentValues; the abstract class implements no RowMapper methods, so subclasses must supply
 * them.
 */
package app.database;

import android.content.ContentValues;

import schema.Column;

public abstract class BaseRowMapper implements RowMapper {
    public static final Column firstColumn = new Column("md9i");
    public static final Column secondColumn = new Column("jd1s");
    public static final Column thirdColumn = new Column("l8xg");

    /**
     * Lists only the two columns that baseValues fills.
     */
    public static final Column[] columns = new Column[] {
            firstColumn,
            secondColumn,
    };

    public static ContentValues baseValues(RelationRecord r) {
        ContentValues values = new ContentValues();
        values.put(firstColumn.name, r.source);
        values.put(secondColumn.name, r.target);
        return values;
    }
}
