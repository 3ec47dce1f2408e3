/*
 * SQLiteOpenHelper for the history database. onCreate builds the three tables that EventTable,
 * SessionTable and SyncTable map, taking column names from their Column constants. onUpgrade only
 * logs.
 */
package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.log.AppLogger;
import app.log.LogLevel;
import util.Checks;

public final class HistoryDbHelper extends SQLiteOpenHelper {
    public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Checks.checkNotNull(db);
        AppLogger.log("History", null, "create database", null, LogLevel.DEBUG);

        // These literal table names must equal each Table's getTableName, or findById queries a
        // table that was never created. Each id column is a TEXT primary key, which allows one row
        // per id.
        db.execSQL("CREATE TABLE y9er (" +
                EventTable.ID_COLUMN.name + " TEXT PRIMARY KEY, " +
                EventTable.TIMESTAMP_COLUMN.name + " INT8, " +
                EventTable.DATA_COLUMN.name + " TEXT" +
                ");");
        db.execSQL("CREATE TABLE r6vk (" +
                SessionTable.ID_COLUMN.name + " TEXT PRIMARY KEY, " +
                SessionTable.TIMESTAMP_COLUMN.name + " INT8, " +
                SessionTable.SESSION_ID_COLUMN.name + " TEXT, " +
                SessionTable.DATE_COLUMN.name + " TEXT, " +
                SessionTable.END_COLUMN.name + " INT8" +
                ");");
        db.execSQL("CREATE TABLE ed1j (" +
                SyncTable.ID_COLUMN.name + " TEXT PRIMARY KEY, " +
                SyncTable.TIMESTAMP_COLUMN.name + " INT8, " +
                SyncTable.DATA_COLUMN.name + " TEXT" +
                ");");
    }

    /**
     * Leaves existing tables and rows untouched. Nothing is migrated when the version number
     * rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.log("History", null, "upgrade database", null, LogLevel.DEBUG);
    }
}
