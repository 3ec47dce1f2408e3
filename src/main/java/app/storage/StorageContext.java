package app.storage;

import entries.EntryList;

import android.content.Context;

import com.google.android.gms.internal.measurement.q5_2;

import app.entity.EntityHandler;

import app.sound2.TypedPayload;

import app.database.DatabaseTaskHandler;

import app.database.RecordUpdater;

import app.entity.TableSet;

import java.util.HashMap;
import java.util.Map;

import app.sync.NodeWrapper;

import util.Checks;

/**
 * repository context
 *
 * @param context platform context
 */
public final class StorageContext {

	/**
	 * The context must be non-null. The database handler gets this instance as observer before the
	 * other members are built. currentNode starts null and must be set before getNode is
	 * used.
	 */
	public StorageContext(Context context) {
		Checks.checkParam(context, "context");
		this.context = context;
		database = new DatabaseTaskHandler(context);
		database.observer = this;
		scheduler = new EntryList(0);
		// Named from the class, giving "StorageContext.Changes".
		changes = new q5_2(StorageContext.class.getSimpleName() + ".Changes");
		resources = new EntityHandler(0, this);
		cache = new TypedPayload(1);
	}

	/**
	 * current node
	 */
	public NodeWrapper currentNode;

	public final Context context;

	public final DatabaseTaskHandler database;

	public final EntryList scheduler;

	public final q5_2 changes;

	public final EntityHandler resources;

	public final TypedPayload cache;

	/**
	 * Undoes the last write task: every record, link and link list it changed gets back the value
	 * it had before (a record that did not exist is deleted). The writes go through RecordUpdater
	 * like any other, so the listeners hear of them. Runs inside a write task; false when there
	 * is nothing to cancel.
	 */
	public final boolean cancelLastChanges() {
		database.taskQueue.checkExecutorThread();
		TableSet pending = database.pendingChanges;
		if (pending == null) {
			return false;
		}
		restore(new RecordUpdater(database, 0), (HashMap) pending.records);
		restore(new RecordUpdater(database, 1), (HashMap) pending.links);
		restore(new RecordUpdater(database, 2), (HashMap) pending.lists);
		return true;
	}

	private static void restore(RecordUpdater updater, HashMap values) {
		for (Object item : values.entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			updater.apply(entry.getKey(), entry.getValue());
		}
	}
}
