/*
 * Sets up the desktop's data layer: a RecordRepository over the storage context's resources, a
 * list of ChangeListeners, and the process-wide sync node. The first construction builds that node
 * from a persisted random user id and the device name, then caches it in ActionFactory. The
 * manager then registers itself with the storage scheduler and queues a seeding task. Afterwards
 * callers observe records by handing the inherited observe a query callback (RecordStateLoader,
 * LinkFilter or RecordAction) together with a looper and a callback. They store records through a
 * kind-1 RecordOperation.
 */
package app.desktop;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import analytics.AnalyticsConfig;
import app.dispatch2.DispatchLambda;
import com.google.android.gms.internal.measurement.q5_2;

import com.priteria.multitimer.app.ApplicationContext;

import app.callback.TaskCallback;
import app.sync.NodeWrapper;
import app.sync.SyncRecord;
import app.callbacks.DispatchCallback;
import util.Checks;
import compat.ActionFactory;
import functions.Consumer;
import functions.Operation;
import entries.EntryList;
import app.log.AppLogger;
import app.log.LogLevel;
import managers.BaseManager;
import app.dbtask.DbTask;
import app.dbtask.ModelStore;
import records.RecordId;
import records.RecordIdHolder;
import records.RecordOperation;
import records.RecordRef;
import app.storage.StorageContext;
import model.Task;
import text.StringUtils;

import java.util.Locale;
import java.util.UUID;

public final class DesktopManager extends BaseManager {

    /**
     * ChangeListeners reached by ChangeSetBuilder kind 1 when a change set is fanned out.
     */
    public final EntryList listeners;

    /**
     * Repository the observe queries run against; getDispatcher returns it as the ModelStore.
     */
    public final RecordRepository dispatcher;
    public final StorageContext storage;

    public DesktopManager(ApplicationContext context) {
        super(context, 2);

        // Built first because the repository is created from its resources.
        storage = new StorageContext(context);
        Checks.checkParameter(context, "context");
        AppLogger.log(
                "Desktop",
                null,
                "load MANAGER",
                null,
                LogLevel.DEBUG);
        this.dispatcher = new RecordRepository(this.storage.resources);
        this.listeners = new EntryList(0);
        // The sync node is shared across the process: only a construction that finds no cached
        // node builds one, and later managers reuse it.
        NodeWrapper currentBackup = ActionFactory.sharedNode;
        if (currentBackup == null) {
            SharedPreferences accounts = context.getSharedPreferences("l4kt", 0);
            String userId = accounts.getString("c5tr", null);
            // Generated once and stored in preferences, so the same user id is used on later
            // launches.
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                Checks.checkValue(userId, "toString(...)");
                accounts.edit().putString("c5tr", userId).apply();
            }

            NodeWrapper backup = new NodeWrapper(new SyncRecord());
            Task backupInfo = backup.entity;
            String user = userId;
            ((SyncRecord) backupInfo).id = (user);
            // Later field changes on the node each sit between acquire and release.
            backup.acquire();
            String role = "xw2b";
            ((SyncRecord) backupInfo).userId = (role);
            backup.release();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            Checks.checkNotNull(model);
            Locale root = Locale.ROOT;
            Checks.checkValue(root, "ROOT");
            String lowerModel = model.toLowerCase(root);
            Checks.checkValue(lowerModel, "toLowerCase(...)");
            Checks.checkNotNull(manufacturer);
            String lowerManufacturer = manufacturer.toLowerCase(root);
            Checks.checkValue(lowerManufacturer, "toLowerCase(...)");
            // prefix the manufacturer unless the model name already carries it
            if (!StringUtils.startsWith(lowerModel, lowerManufacturer)) {
                // For example, manufacturer M with model T1 gives "M T1", while model "m T1" is
                // kept as it is because the lowercase comparison finds the prefix.
                model = manufacturer + " " + model;
            }
            Checks.checkParameter(model, "value");
            backup.acquire();
            ((SyncRecord) backupInfo).deviceName = model;
            backup.release();
            // Cached before the block ends, so a second manager skips the whole setup.
            ActionFactory.sharedNode = backup;
            currentBackup = backup;
        }

        // Every storage context gets the node, whether it was just built or reused.
        storage.currentNode = (currentBackup);
        EntryList pool = storage.scheduler;
        // Registers this manager with the storage context's scheduler list.
        pool.add(this);

        // The store's first task saves the sync node and, on a fresh install, seeds the workspace
        // with its first board (DispatchLambda kind 1 reads the AnalyticsConfig from the handle).
        q5_2 seed = new q5_2(28);
        seed.d = new AnalyticsConfig(context);
        execute(new DispatchLambda(1, seed), null, null);
    }

    @Override
    public final ModelStore getDispatcher() {
        return dispatcher;
    }

    @Override
    public final void registerListener(DbTask task) {
        // Submits the task to the database's task queue; nothing is added to the listeners list
        // here.
        storage.database.taskQueue.submit(task);
    }

    public final void addListener(ChangeListener listener) {
        Checks.checkParameter(listener, "listener");
        listeners.add(listener);
    }

    public final void observeBoard(Looper looper, DispatchCallback callback) {
        Consumer params = RecordStateLoader.INSTANCE;
        // Observes the snapshot built by RecordStateLoader, with the callback wrapped in a
        // TaskCallback whose kind 0 hands the RecordSnapshot on.
        observe(params, looper, new TaskCallback(0, callback));
    }

    public final void observeLink(RecordRef link, Looper looper, Operation operation) {
        Checks.checkParameter(link, "link");
        // LinkFilter kind 0 resolves the link in the repository each time the query runs.
        observe(new LinkFilter(link, 0), looper, operation);
    }

    public final void observeRecord(RecordId recordId, Looper looper, Operation operation) {
        Checks.checkParameter(recordId, "recordId");
        // RecordAction kind 1 looks the id up with findRecord.
        observe(new RecordAction(recordId, 1), looper, operation);
    }

    /**
     * Queues a kind-1 RecordOperation for the holder with no callbacks; both dispatchRecord
     * overloads route here.
     */
    public static void z(DesktopManager desktopManager, RecordIdHolder recordIdHolder) {
        Checks.checkParameter(recordIdHolder, "obj");
        desktopManager.execute(new RecordOperation(recordIdHolder, 1), null, null);
    }

    /**
     * Stores a changed record (an instrument a control has just run) through the same operation.
     */
    public final void dispatchRecord(Object record) {
        // The cast throws ClassCastException when the record is not a RecordIdHolder.
        z(this, (RecordIdHolder) record);
    }

    /**
     * Static form of the same call for callers that hold the manager as an argument.
     */
    public static void dispatchRecord(DesktopManager desktopManager, Object record) {
        z(desktopManager, (RecordIdHolder) record);
    }

}
