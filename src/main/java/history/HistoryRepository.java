/*
 * Opens the history database and reads single records by id, choosing the Table from the record
 * class. findById builds its projection from the table's column list and queries by the id column.
 * The table then turns the first matching row into a record.
 */
package history;

import android.content.Context;
import android.database.Cursor;
import androidx.annotation.NonNull;
import app.job.ArgsBuilder;
import kotlin.KotlinNothingValueException;
import records.RecordId;
import util.Checks;

import java.util.ArrayList;

public final class HistoryRepository {
    public final HistoryDbHelper helper;

    public HistoryRepository(@NonNull Context context) {
        super();
        Checks.checkParameter(context, "context");
        // SQLiteOpenHelper runs onCreate on first open. It calls onUpgrade only when this version
        // number is raised above the stored one.
        helper = new HistoryDbHelper(context, "history_debug_v3", null, 1);
    }

    public final Record findById(Class that, @NonNull RecordId id) {
        Checks.checkParameter(id, "id");
        var table = tableFor(that);
        var columnNames = table.getColumns();

        var resultSlice = new ArrayList<String>(columnNames.length);

        for (var column : columnNames) {
            resultSlice.add(column.name);
        }

        // The projection follows getColumns order. Each table's fromCursor relies on this when it
        // reads columns by index 0, 1, 2 and onward.
        Cursor cursor = helper.getReadableDatabase().query(
                table.getTableName(),
                resultSlice.toArray(new String[0]),
                new StringBuilder().append(table.getIdColumn().name).append(" = ?").toString(),
                new String[]{id.rawValue},
                null,
                null,
                null,
                null
        );
        Record record;
        // No matching row gives null. If fromCursor throws, the cursor is closed with that
        // exception and the exception is rethrown. After success it is closed with null.
        try { record = cursor.moveToFirst() ? (Record) table.fromCursor(cursor) : null; } catch (Throwable e) {
            try { throw e; } finally { Checks.closeFinally(cursor, e); }
        }
        Checks.closeFinally(cursor, null);
        return record;
    }

    /**
     * Matches the exact class by equality, so subclasses and other types fall through to
     * ArgsBuilder.fail. The throw after that call ends the method if the call returns.
     */
    public static Table tableFor(Class that) {
        if (Checks.areEqual(that, SnapshotRecord.class)) return EventTable.INSTANCE;
        if (Checks.areEqual(that, SessionRecord.class)) return SessionTable.INSTANCE;
        if (Checks.areEqual(that, ChangeRecord.class)) return SyncTable.INSTANCE;
        ArgsBuilder.fail("ho20, " + that);
        throw new KotlinNothingValueException();
    }
}
