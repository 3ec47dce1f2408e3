package app.database;

/**
 * A row of the desktop database that RecordDao reads and writes: a TaskRecord or a NoteRecord.
 */
public interface Record {
}
