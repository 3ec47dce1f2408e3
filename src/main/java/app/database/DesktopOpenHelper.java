/*
 * Creates the schema on first open: two keyed tables whose id column is the primary key, which the
 * replace in RecordDao.insert relies on, and a link table with an index on its first column.
 * Upgrades only log, so raising the version never changes existing tables.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.log.AppLogger;
import app.log.LogLevel;
import schema.Column;
import util.Checks;

public final class DesktopOpenHelper extends SQLiteOpenHelper {
   public DesktopOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, factory, version);
   }

   @Override
   public final void onCreate(SQLiteDatabase database) {
      Checks.checkNotNull(database);
      AppLogger.log("Desktop", (String)null, "create database", (Throwable)null, LogLevel.DEBUG);

      ValueRowMapper valueMapper = ValueRowMapper.INSTANCE;
      // Column names come from ValueRowMapper, the mapper that RecordDao.tableFor picks for
      // TaskRecord.
      database.execSQL("CREATE TABLE hf5k (" + ValueRowMapper.idColumn.name + " TEXT PRIMARY KEY, "
            + ValueRowMapper.numberColumn.name + " INT8, " + ValueRowMapper.textColumn.name + " TEXT);");

      KeyedRowMapper keyedMapper = KeyedRowMapper.INSTANCE;
      // Built from KeyedRowMapper, which RecordDao uses for NoteRecord.
      database.execSQL("CREATE TABLE t3bh (" + KeyedRowMapper.idColumn.name + " TEXT PRIMARY KEY, "
            + KeyedRowMapper.numberColumn.name + " INT8, " + KeyedRowMapper.textColumn.name + " TEXT);");

      Column first = BaseRowMapper.firstColumn;
      database.execSQL("CREATE TABLE mq3x (" + first.name + " TEXT, " + BaseRowMapper.secondColumn.name + " TEXT);");

      // The index is named after BaseRowMapper.thirdColumn and serves the link queries that filter
      // on the first column.
      database.execSQL("CREATE INDEX " + BaseRowMapper.thirdColumn.name + " ON mq3x (" + first.name + ");");
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      AppLogger.log("Desktop", (String)null, "upgrade database", (Throwable)null, LogLevel.DEBUG);
   }
}
