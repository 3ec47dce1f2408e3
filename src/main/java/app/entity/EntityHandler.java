/*
 * Dispatches on the runtime class of payload. The dialog methods cast it to DialogParams. The
 * store methods test for a TimerHost (the history) and otherwise reach a DatabaseTaskHandler
 * through getRepository. The TimerListener callbacks cast it to ChainedTask or Function1, so
 * calling a method of another role fails with a ClassCastException. Writes go one way: bindTo
 * fills a writer, EnumRegistry.toJson turns its root into a JSON string, and that string is stored
 * with the id and timestamp. Reads go back through readEntity, which parses the JSON and picks the
 * class from the id's type. Store calls check the executor thread, and logTask needs a current
 * task.
 */
package app.entity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.database.BaseRowMapper;
import app.database.DatabaseTaskHandler;
import app.database.RecordUpdater;
import app.database.TaskRecord;
import app.dbtask.DbTask;
import app.log.AppLogger;
import app.log.LogLevel;

import kotlin.jvm.functions.Function1;

import app.sound2.ChainedTask;
import app.sound2.Task;
import app.sound2.TimerListener;
import app.storage.StorageContext;
import app.timer.host.TimerHost;
import data.query.Query;
import data.query.SqlExpression;
import app.rd.ValueMap;
import app.storage.GetRecordTask;
import com.google.android.gms.internal.measurement.q5_2;
import history.ChangeRecord;
import history.HistoryRepository;
import history.Record;
import history.SessionRecord;
import history.SessionTable;
import history.SnapshotRecord;
import history.Table;
import history.TransactionalHistory;
import org.json.JSONException;
import org.json.JSONObject;
import schema.Column;
import timer2.RDReader;
import java.util.HashMap;
import history.EventTable;
import history.SyncTable;
import app.database.RelationLogTask;
import app.dbtask.TaskExecutor;
import app.history.CounterHistoryEntry;
import app.history.HistoryEntry;
import app.history.ItemListEntry;
import app.history.ModeHistoryEntry;
import app.history.NamedHistoryEntry;
import app.history.SecondaryModeHistoryEntry;
import app.history.TagHistoryEntry;
import app.chart2.SeriesSource;
import app.counter.CounterState;
import app.links.BoardState;
import app.links.LinkConstants;
import app.model.ModelState;
import app.model3.ConfigRequest;
import app.rd.FieldTypes;
import app.rules.RuleSet;
import app.storage.CreateResourceTask;
import app.timer.TimerData;
import app.timer.host.PlaceholderState;
import color.ArgbColor;
import model.TaskRef;
import payload.JsonPayload;
import registry.EnumRegistry;
import settings.PairSetting;
import settings.TextSetting;
import timer.model.TimerEvent;
import records.RecordId;
import util.Checks;
import util.Text;

/**
 * One class for several small jobs; payload is what it works for.
 * <ul>
 * <li>Built from a Context: a dialog builder. payload is a {@link DialogParams} the caller fills
 * in (or setView sets the view), and buildDialog turns it into an AlertDialog.</li>
 * <li>kind 0 over a {@link ChainedTask}: the listener of every task that chain runs together.
 * The chain finishes once none of its tasks runs any more.</li>
 * <li>kind 1 over a function: the listener of one task; the function gets the task when it
 * stops.</li>
 * <li>kind 0 over the desktop's {@link StorageContext} and kind 2 over the history's
 * {@link TimerHost}: the adapter of that store; getRepository gives the handler of its database
 * (kind 1 over the DatabaseTaskHandler, kind 3 over the TransactionalHistory). Each store keeps
 * an entity as a row of JSON (what its bindTo writes) under its id, "type/id"; the type picks the
 * class it is read back as. fetchIds and countEntities work on the desktop's database.</li>
 * </ul>
 */
public final class EntityHandler implements TimerListener {

    /**
     * Set by the constructors, with -1 for a dialog builder, and public, so it can be changed
     * later; the methods here branch on payload's class instead.
     */
    public int kind;
    /**
     * A final reference whose class decides which methods work; each method casts it without a
     * check.
     */
    public final Object payload;

    public EntityHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Gives every dialog builder its own DialogParams, which setView and buildDialog cast payload
     * to.
     */
    public EntityHandler(Context context) {
        this.kind = -1;
        this.payload = new DialogParams(context);
    }

    // ---- dialog builder

    public EntityHandler setView(View view) {
        ((DialogParams) payload).view = view;
        // Returns this so calls can be chained before buildDialog.
        return this;
    }

    /**
     * Texts or listeners left null give no title, message or button.
     */
    public AlertDialog buildDialog() {
        DialogParams params = (DialogParams) payload;
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context);
        if (params.title != null) builder.setTitle(params.title);
        if (params.message != null) builder.setMessage(params.message);
        if (params.view != null) builder.setView(params.view);
        // Always applied, so the DialogParams default of true holds unless the caller set it to
        // false.
        builder.setCancelable(params.cancelable);
        // A button needs its text: a listener given without text is ignored, while text with a
        // null listener still adds the button.
        if (params.positiveText != null) builder.setPositiveButton(params.positiveText, params.positiveListener);
        if (params.negativeText != null) builder.setNegativeButton(params.negativeText, params.negativeListener);
        if (params.neutralText != null) builder.setNeutralButton(params.neutralText, params.neutralListener);
        if (params.onCancelListener != null) builder.setOnCancelListener(params.onCancelListener);
        if (params.onDismissListener != null) builder.setOnDismissListener(params.onDismissListener);
        // Only creates the dialog and leaves showing it to the caller; each call makes a new
        // dialog from the current params.
        return builder.create();
    }

    // ---- adapter of the desktop's or the history's store

    /**
     * The handler of the database under this adapter.
     */
    public EntityHandler getRepository() {
        // Desktop adapters reach their handler through the StorageContext's database. Any other
        // payload is taken to be a TimerHost, and a different class fails the cast.
        if (payload instanceof StorageContext) {
            return ((StorageContext) payload).database.executor;
        }
        return ((TimerHost) payload).store.handler;
    }

    /**
     * The entity stored under id, read back from its row, or null when none is stored. Runs
     * inside a task of the store's queue.
     */
    public model.Task getEntity(RecordId id) {
        Checks.checkNotNullParameter(id, "id");
        if (payload instanceof TimerHost) {
            TransactionalHistory store = ((TimerHost) payload).store;
            // The thread check comes first, so a call from the wrong thread fails before the
            // database is touched.
            store.taskScheduler.checkExecutorThread();
            // logTask also needs a running task, and outside one it fails on its null check.
            logTask(store.taskScheduler, "get(" + id + ")");
            // The id's type picks the history table to search; any type other than
            // historyRecordType's two labels searches the sessions table.
            Record record = store.dbHelper.findById(historyRecordType(id.firstSegment()), id);
            return record != null ? readEntity(id, record.getTimestamp(), record.getData()) : null;
        }
        // On the desktop every entity type shares the one TaskRecord table, so the id alone finds
        // the row.
        DatabaseTaskHandler handler = (DatabaseTaskHandler) getRepository().payload;
        handler.taskQueue.checkExecutorThread();
        logTask(handler.taskQueue, "get(" + id + ")");
        TaskRecord record = (TaskRecord) handler.dao.findById(TaskRecord.class, id);
        // The row's own timestamp and JSON value go to readEntity, so the entity carries the
        // stored time, not the current one.
        return record != null ? readEntity(id, record.timestamp, record.value) : null;
    }

    /**
     * Stores the entity under its id (createInfo gives it one if it has none) with its timestamp,
     * replacing what was stored there. On the desktop the records its fields refer to (TaskRefs,
     * resource files) become its links, and a TaskRef that carries its entity saves that one too.
     * Each changed row and link list goes into the running task's change record, so the store's
     * listeners hear of it when the task ends.
     */
    public void saveEntity(model.Task entity) {
        Checks.checkNotNullParameter(entity, "entity");
        // The id is taken before the store branch, so both stores write under the same id the
        // entity reports.
        RecordId id = entity.createInfo();
        if (payload instanceof TimerHost) {
            TransactionalHistory store = ((TimerHost) payload).store;
            store.taskScheduler.checkExecutorThread();
            logTask(store.taskScheduler, "update(" + id + ")");
            // The history uses a plain writer: unlike the desktop's CreateResourceTask it gathers
            // no referenced records, and no link lists are written in this branch.
            PlaceholderState writer = new PlaceholderState();
            entity.bindTo(writer);
            // This JSON string is what readEntity parses back when the row is read.
            JsonPayload data = new JsonPayload(EnumRegistry.toJson(writer.getRoot(), "").toString());
            Record record;
            // The entity's class picks the row class, and tableFor then picks the table; any other
            // class throws before anything is written.
            if (entity instanceof HistoryEntry) {
                // Sessions are found by the history they belong to and ordered by their start.
                HistoryEntry session = (HistoryEntry) entity;
                record = new SessionRecord(id, entity.timestamp, data, session.historyId, session.createdDate);
            } else if (entity instanceof NamedHistoryEntry) {
                record = new SnapshotRecord(id, entity.timestamp, data);
            } else if (entity instanceof ItemListEntry) {
                record = new ChangeRecord(id, entity.timestamp, data);
            } else {
                throw new IllegalStateException("unexpected history entry, " + entity.getClass());
            }
            Table table = HistoryRepository.tableFor(record.getClass());
            q5_2 changes = (q5_2) store.executor.b;
            // The current row is looked up before the insert below replaces it, so this call
            // receives the state as it was before the write.
            changes.u(id, store.dbHelper.findById(record.getClass(), id));
            // 5: replace the row with the same id
            store.dbHelper.helper.getWritableDatabase().insertWithOnConflict(table.getTableName(), null,
                    table.toContentValues(record), 5);
            ((HashMap) changes.d).put(id, record);
            // Returns here, so the desktop steps below never run for a history entry.
            return;
        }
        DatabaseTaskHandler handler = (DatabaseTaskHandler) getRepository().payload;
        handler.taskQueue.checkExecutorThread();
        logTask(handler.taskQueue, "update(" + id + ")");
        // This writer collects in writer.records the records the entity's fields refer to, and
        // those become its links below.
        CreateResourceTask writer = new CreateResourceTask(this);
        entity.bindTo(writer);
        JsonPayload data = new JsonPayload(EnumRegistry.toJson(writer.getRoot(), "").toString());
        // Mode 0 writes the row; deleteRecord passes null through the same mode to remove it.
        new RecordUpdater(handler, 0).apply(id, new TaskRecord(id, entity.timestamp, data));
        // Copied into a new list before being handed to the link update.
        ArrayList links = new ArrayList(writer.records);
        q5_2 lists = (q5_2) handler.tables.lists;
        // The stored link ids are read before updateLinks replaces them, the same before-and-after
        // order as the row write in the history branch.
        lists.u(id, handler.dao.findLinkIds(id));
        handler.dao.updateLinks(id, links, new RelationLogTask(handler, id, 0), new RelationLogTask(handler, id, 1));
        ((HashMap) lists.d).put(id, links);
    }

    /**
     * The stored entity a row of a list refers to, or null when none is stored under its key.
     */
    public model.Task handle(app.widget.Keyed item) {
        // Both handle overloads only pull out the id and call getEntity, so they share its thread
        // and task rules.
        Checks.checkNotNullParameter(item, "item");
        return getEntity(item.getKey());
    }

    /**
     * The stored entity of the record, or null when none is stored under its id.
     */
    public model.Task handle(app.contract.Keyed item) {
        Checks.checkNotNullParameter(item, "item");
        return getEntity(item.getRecordId());
    }

    /**
     * The ids of the desktop's stored records in the order SQLite gives them: all of them for a
     * null type, otherwise those whose id starts with that type.
     */
    public List<RecordId> fetchIds(String type) {
        DatabaseTaskHandler handler = (DatabaseTaskHandler) getRepository().payload;
        handler.taskQueue.checkExecutorThread();
        // The query is built with nothing set, and any type filtering happens in memory below.
        ArrayList<RecordId> ids = handler.dao.query(TaskRecord.class, new Query(null, null, null));
        if (type == null) {
            return ids;
        }
        ArrayList<RecordId> result = new ArrayList<>();
        for (RecordId id : ids) {
            // The first segment must equal type exactly: for ids typed u6qa, type "u6qa" keeps
            // them and "u6" keeps none.
            if (type.equals(id.firstSegment())) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * The position of the record among the desktop's stored records (fetchIds order), or -1 when
     * none is stored under id.
     */
    public int indexOf(RecordId id) {
        Checks.checkNotNullParameter(id, "id");
        // Reads the whole id list on every call and compares with RecordId.equals; List.indexOf
        // gives -1 when the id is absent.
        return fetchIds(null).indexOf(id);
    }

    /**
     * Deletes the desktop's stored record with this id together with the links it holds, and
     * tells whether there was one. Both go through RecordUpdater, so the change is recorded for the
     * listeners like any other write of the running task.
     */
    public boolean deleteRecord(RecordId id) {
        Checks.checkNotNullParameter(id, "id");
        if (payload instanceof TimerHost) {
            // History ids are deleted across the history's tables instead.
            return deleteHistoryEntry(id);
        }
        DatabaseTaskHandler handler = (DatabaseTaskHandler) getRepository().payload;
        handler.taskQueue.checkExecutorThread();
        // Does the same logging as logTask, inline: a null current task fails checkNotNull before
        // any lookup.
        DbTask task = handler.taskQueue.threadState.currentTask();
        Checks.checkNotNull(task);
        AppLogger.log("DBTask", Integer.toHexString(task.hashCode()), "delete(" + id + ")", null, LogLevel.VERBOSE);
        // When nothing is stored the method returns false and records nothing, since neither
        // RecordUpdater runs.
        if (handler.dao.findById(TaskRecord.class, id) == null) {
            return false;
        }
        // The row is removed first and then its links, each by passing null as the new value.
        new RecordUpdater(handler, 0).apply(id, null);
        new RecordUpdater(handler, 2).apply(id, null);
        return true;
    }

    /**
     * How many links of the desktop's stored records point at id; 0 means nothing refers to it.
     */
    public int countEntities(RecordId id) {
        Checks.checkNotNullParameter(id, "id");
        DatabaseTaskHandler handler = (DatabaseTaskHandler) getRepository().payload;
        handler.taskQueue.checkExecutorThread();
        // Counts the rows of table mq3x whose second column holds id.rawValue. The id goes in as a
        // bound argument, so its text needs no quoting.
        Cursor cursor = handler.dao.helper.getReadableDatabase().query("mq3x",
                new String[]{BaseRowMapper.firstColumn.name},
                Text.concat(new StringBuilder(), BaseRowMapper.secondColumn.name, " = ?"),
                new String[]{id.rawValue}, null, null, null, null);
        int count;
        try {
            count = cursor.getCount();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Checks.closeFinally(cursor, e);
            }
        }
        Checks.closeFinally(cursor, null);
        return count;
    }

    // ---- history entries (kind 2, over the history's TimerHost)

    /**
     * Reads the stored history entries the query selects, in the query's order and up to its
     * limit, and returns what mapper makes of each, in that order. The type picks the table: named
     * entries, event lists, or else the sessions (a concrete entry type then keeps only its own
     * rows). Runs on the history's task queue.
     */
    public List load(Class type, Query query, Function1 mapper) {
        Checks.checkNotNullParameter(type, "type");
        Checks.checkNotNullParameter(query, "query");
        Checks.checkNotNullParameter(mapper, "mapper");
        // History only: any other payload fails this cast.
        TransactionalHistory store = ((TimerHost) payload).store;
        store.taskScheduler.checkExecutorThread();
        logTask(store.taskScheduler, "load(" + type.getSimpleName() + ", " + query + ")");
        // Only these two exact classes pick their own tables; every other type, whether subclass
        // or interface, reads the sessions table.
        Table table = type == NamedHistoryEntry.class ? EventTable.INSTANCE
                : type == ItemListEntry.class ? SyncTable.INSTANCE : SessionTable.INSTANCE;
        Column[] columns = table.getColumns();
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].name;
        }
        SqlExpression where = query.where;
        // Columns are selected in the table's order, because fromCursor reads them by position.
        Cursor cursor = store.dbHelper.helper.getReadableDatabase().query(table.getTableName(), names,
                where != null ? where.getSql() : null, where != null ? where.getArgs() : null,
                null, null, query.orderByClause(), query.limit);
        ArrayList records = new ArrayList();
        try {
            // An empty result makes moveToFirst false, so the loop never runs and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    records.add(table.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Checks.closeFinally(cursor, e);
            }
        }
        Checks.closeFinally(cursor, null);

        // An interface (TrackerType) stands for every kind of session.
        boolean ofType = model.Task.class.isAssignableFrom(type);
        ArrayList result = new ArrayList(records.size());
        for (Object item : records) {
            Record record = (Record) item;
            model.Task entity = readEntity(record.getId(), record.getTimestamp(), record.getData());
            // The limit counts rows before this filter. With a limit of 10 and three rows of
            // another type among them, only seven entities come back.
            if (ofType && !type.isInstance(entity)) {
                continue;
            }
            // mapper runs once per kept entity, in the query's row order.
            result.add(mapper.invoke(entity));
        }
        return result;
    }

    /**
     * Deletes the stored history entry with this id, whichever table holds it, and tells whether
     * there was one. The deleted row goes into the running task's change record, so the history's
     * listeners hear of it when the task ends.
     */
    private boolean deleteHistoryEntry(RecordId id) {
        TransactionalHistory store = ((TimerHost) payload).store;
        q5_2 changes = (q5_2) store.executor.b;
        // All three row classes are tried, and the loop does not stop at the first hit, so an id
        // present in several tables is deleted from each.
        Class[] recordTypes = {SessionRecord.class, SnapshotRecord.class, ChangeRecord.class};
        boolean deleted = false;
        for (Class recordType : recordTypes) {
            // The old row is read before the delete, since afterwards it would be gone.
            Record old = store.dbHelper.findById(recordType, id);
            if (old == null) {
                continue;
            }
            Table table = HistoryRepository.tableFor(recordType);
            // Deletes by the table's own id column, with the raw id bound as an argument.
            store.dbHelper.helper.getWritableDatabase().delete(table.getTableName(),
                    Text.concat(new StringBuilder(), table.getIdColumn().name, " = ?"), new String[]{id.rawValue});
            changes.u(id, old);
            ((HashMap) changes.d).put(id, null);
            deleted = true;
        }
        // Logged with the outcome and without a task hash, unlike logTask.
        AppLogger.log("History", null, "delete(" + id + "): " + deleted, null, LogLevel.VERBOSE);
        return deleted;
    }

    // ---- rows and entities

    /**
     * Logs a store operation under the hash of the task it runs in.
     */
    private static void logTask(TaskExecutor queue, String message) {
        // A store call outside a task has no current task and fails here at checkNotNull, before
        // any SQL runs.
        DbTask task = queue.threadState.currentTask();
        Checks.checkNotNull(task);
        // The task is named by its hash in hex, so all log lines of one task carry the same value.
        AppLogger.log("DBTask", Integer.toHexString(task.hashCode()), message, null, LogLevel.VERBOSE);
    }

    /**
     * The history row class of an entry type: named entries and event lists have their own
     * tables, every other entry is a session.
     */
    private static Class historyRecordType(String type) {
        // These two labels are also the ones readEntity reads as NamedHistoryEntry and
        // ItemListEntry, and saveEntity maps those classes to the same row classes. Changing one
        // side alone would send reads to the wrong table.
        switch (type) {
            case "f6im":
                return SnapshotRecord.class;
            case "p5kw":
                return ChangeRecord.class;
            default:
                return SessionRecord.class;
        }
    }

    /**
     * Builds the entity stored under id from its row: the type in the id picks the class, the
     * row's JSON is read back under the keys its bindTo wrote, and the id and timestamp come from
     * the row.
     */
    /**
     * An entity of a backup, read from the JSON its bindTo wrote (as stored), under a new id of its
     * type. Runs inside a task of the store's queue.
     */
    public model.Task readImported(String type, String json) {
        // A fresh random UUID as the id part means an import never lands on an existing id. The
        // timestamp is the time of import, and nothing is stored here.
        RecordId id = EnumRegistry.createRecordId(type, java.util.UUID.randomUUID().toString());
        return readEntity(id, System.currentTimeMillis(), new JsonPayload(json));
    }

    /** The JSON the store keeps for the entity (what saveEntity writes). */
    public String storedJson(model.Task entity) {
        // Uses the desktop's writer, so the string matches what the desktop branch of saveEntity
        // stores.
        CreateResourceTask writer = new CreateResourceTask(this);
        entity.bindTo(writer);
        return EnumRegistry.toJson(writer.getRoot(), "").toString();
    }

    private model.Task readEntity(RecordId id, long timestamp, JsonPayload data) {
        ValueMap values;
        try {
            // Malformed JSON becomes an IllegalStateException naming the id, with the
            // JSONException kept as its cause.
            values = RDReader.parse(new JSONObject(data.json), "");
        } catch (JSONException e) {
            throw new IllegalStateException("stored record " + id + ": " + e.getMessage(), e);
        }
        // Rows of the history are read with the history's host, and desktop rows with this
        // handler.
        GetRecordTask reader = payload instanceof TimerHost
                ? new GetRecordTask((TimerHost) payload, values)
                : new GetRecordTask(values, this);
        model.Task entity;
        // The type part of the id picks the class; entity types that take the reader in their
        // constructor read their own keys.
        switch (id.firstSegment()) {
            // the desktop's records
            case "q3mr": {
                ModelState state = new ModelState(0);
                // A missing list reads as empty through refs, and a missing tag leaves pendingTag
                // null.
                state.items = refs(reader.getListTyped("ls4t", TaskRef.creator.getRegistry()));
                state.extras = refs(reader.getListTyped("f6xa", TaskRef.creator.getRegistry()));
                TaskRef tag = (TaskRef) reader.getTyped("w4vb", TaskRef.creator.getRegistry());
                state.pendingTag = tag != null ? tag.toPayload() : null;
                entity = state;
                break;
            }
            case "u6qa": {
                BoardState board = new BoardState();
                String name = (String) reader.getTyped("ff9q", FieldTypes.STRING_TYPE);
                // Setters run only for stored values, so a missing name or map keeps BoardState's
                // own default.
                if (name != null) board.setName(name);
                SeriesSource map = (SeriesSource) reader.getTyped("e5dl", LinkConstants.SERIALIZER);
                if (map != null) board.setMap(map);
                entity = board;
                break;
            }
            case "lc0x": {
                PairSetting setting = new PairSetting(0);
                setting.first = (String) reader.getTyped("l7rn", FieldTypes.STRING_TYPE);
                setting.second = (String) reader.getTyped("e3pd", FieldTypes.STRING_TYPE);
                entity = setting;
                break;
            }
            case "xs2x": {
                TextSetting setting = new TextSetting();
                setting.text = (String) reader.getTyped("av7f", FieldTypes.STRING_TYPE);
                entity = setting;
                break;
            }
            case "pi9p": {
                // An alert page (a sound setting): its sound is the one item its bindTo kept.
                app.pagestate.PageSnapshot page = new app.pagestate.PageSnapshot();
                String pageName = (String) reader.getTyped("m8ly", FieldTypes.STRING_TYPE);
                // A missing page name becomes an empty string rather than null.
                page.pageName = pageName != null ? pageName : "";
                page.eventLog = (app.media.ItemRegistry) reader.getTyped("cx1h", app.media.ItemRegistry.SCHEMA_VERSION.getFieldType());
                // The sound is the first value of the items map; with no map or an empty one it is
                // null.
                page.source = page.eventLog != null && !page.eventLog.items.isEmpty()
                        ? (app.sound.Sound) page.eventLog.items.values().iterator().next() : null;
                Boolean flagged = (Boolean) reader.getTyped("f7jh", FieldTypes.BOOLEAN_TYPE);
                // A missing flag reads as false.
                page.flagged = flagged != null && flagged;
                entity = page;
                break;
            }
            case "g5vs":
                entity = new timer.TimerState(reader);
                break;
            case "y9wg":
                entity = new app.timer3.TimerState(reader);
                break;
            case "ok9y":
                entity = new ConfigRequest(reader);
                break;
            case "pc5x":
                entity = new TimerData(reader);
                break;
            case "m6zp":
                entity = new CounterState(reader);
                break;
            case "e2kh":
                entity = new app.timer4.TimerState(reader);
                break;
            case "hz3x":
                entity = new app.timer2.TimerState(reader);
                break;
            case "s5lu":
                entity = new timer2.ResultCallback(reader);
                break;
            case "he5b":
                entity = new RuleSet(reader);
                break;
            // the history's entries
            case "f6im": {
                NamedHistoryEntry entry = new NamedHistoryEntry();
                entry.title = (String) reader.getTyped("ra4f", FieldTypes.STRING_TYPE);
                entry.category = (ArgbColor) reader.getTyped("xeo9", ArgbColor.DEFAULT_SHADE);
                entry.summary = (String) reader.getTyped("me9r", FieldTypes.STRING_TYPE);
                entry.source = (String) reader.getTyped("k5kp", FieldTypes.STRING_TYPE);
                entry.url = (String) reader.getTyped("w7no", FieldTypes.STRING_TYPE);
                entity = entry;
                break;
            }
            case "p5kw": {
                ItemListEntry entry = new ItemListEntry(0);
                List items = reader.getListTyped("hy1a", TimerEvent.CREATOR.getRegistry());
                // A missing list becomes a new empty list, so items is never null.
                entry.items = items != null ? items : new ArrayList();
                entity = entry;
                break;
            }
            case "i8nq":
                entity = new ModeHistoryEntry(reader);
                break;
            case "pg1k":
                entity = new SecondaryModeHistoryEntry(reader);
                break;
            case "l30j":
                entity = new CounterHistoryEntry(reader);
                break;
            case "x8rd":
                entity = new TagHistoryEntry(reader);
                break;
            default:
                // A type with no case here throws, naming the whole id.
                throw new IllegalStateException("unexpected stored record, " + id);
        }
        // Only the part after the type goes into the entity, and id and timestamp overwrite
        // whatever the constructor set. For example, a row under u6qa/42 gives a BoardState whose
        // id is 42.
        entity.id = id.secondSegment();
        entity.timestamp = timestamp;
        return entity;
    }

    /**
     * The links a list of stored TaskRefs stands for; none stored reads as an empty list.
     */
    private static List refs(List stored) {
        // Always returns a new list, never null, with each TaskRef turned into its payload.
        ArrayList links = new ArrayList();
        if (stored != null) {
            for (Object ref : stored) {
                links.add(((TaskRef) ref).toPayload());
            }
        }
        return links;
    }

    // ---- listener of the tasks of a ChainedTask

    @Override
    public void onStarted(Task task) {
    }

    /**
     * Cancelled and finished tasks are handled alike, while onStarted ignores the start.
     */
    @Override
    public void onCancelled(Task task) {
        stopped(task);
    }

    @Override
    public void onFinished(Task task) {
        stopped(task);
    }

    /**
     * Over a function, the function hears which task stopped. Over a chain, a task that stopped
     * ends the chain only when it was the last one running.
     */
    private void stopped(Task task) {
        // Any payload other than a chain is cast to a function, so a handler over something else
        // fails here.
        if (!(payload instanceof ChainedTask)) {
            ((Function1) payload).invoke(task);
            return;
        }
        ChainedTask chain = (ChainedTask) payload;
        // target is cast to a list of Tasks, and any task still running makes this return early.
        // With three tasks, the first two to stop return here and only the third calls finish.
        Iterator iterator = ((List) chain.target).iterator();
        while (iterator.hasNext()) {
            if (((Task) iterator.next()).running) return;
        }
        chain.finish();
    }
}
