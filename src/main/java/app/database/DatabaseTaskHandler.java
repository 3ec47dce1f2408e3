/*
 * Wraps each write task in one SQLite transaction and turns the rows it touched into change
 * notifications. onTaskStart calls e() on the three tables and begins the transaction, and execute
 * runs the task's work. onTaskEnd commits or rolls back, gathers ChangeRecords from the records
 * and links tables, hands them to the observer, ends the transaction and calls e() again.
 * RecordUpdater writes through this handler's dao and tables, so both share its state. Tasks in
 * any other lock mode pass through without a transaction.
 */
package app.database;

import android.content.Context;
import app.change.RecordSequence;
import app.changes.ItemChangeMapper;
import app.datastore.DeferredAction;
import app.dbtask.DbTask;
import app.dbtask.LockMode;
import app.dbtask.TaskExecutor;
import app.dbtask.TaskListener;
import app.entity.EntityHandler;
import app.entity.TableSet;
import app.log.AppLogger;
import app.log.LogLevel;
import app.storage.StorageContext;
import com.google.android.gms.internal.measurement.q5_2;
import java.util.ArrayList;
import java.util.HashMap;
import util.Checks;

public final class DatabaseTaskHandler implements TaskListener {
   /**
    * Notifications go out only while this is set; when it is null, changes are still gathered but
    * then dropped.
    */
   public StorageContext observer;
   /**
    * Snapshot of the tables kept across successful write tasks and shaped by the task's priority
    * bits; a failed write task clears it.
    */
   public TableSet pendingChanges;
   public final RecordDao dao;
   public final FileStore fileStore;
   public final TaskExecutor taskQueue;
   public final TableSet tables;
   public final EntityHandler executor;

   public DatabaseTaskHandler(Context context) {
      Checks.checkNotNullParameter(context, "context");
      this.dao = new RecordDao(context);
      this.fileStore = new FileStore(context);
      this.taskQueue = new TaskExecutor(this);
      this.tables = new TableSet(29);
      this.executor = new EntityHandler(1, this);
   }

   @Override
   public final void onTaskStart(DbTask task) {
      Checks.checkNotNullParameter(task, "task");
      LockMode write = LockMode.WRITE;
      if(task.mode == write) {
         TableSet tables = this.tables;
         ((q5_2)tables.records).e();
         ((q5_2)tables.links).e();
         ((q5_2)tables.lists).e();
         this.dao.helper.getWritableDatabase().beginTransaction();
      }
   }

   @Override
   public final void onTaskEnd(DbTask task, Error error) {
      Checks.checkNotNullParameter(task, "task");
      LockMode write = LockMode.WRITE;
      if(task.mode == write) {
         TableSet tables = this.tables;
         RecordDao dao = this.dao;
         ArrayList changes;
         if(error == null) {
            // Marking success here lets endTransaction below commit; the error branch skips it, so
            // the same endTransaction rolls the writes back.
            dao.helper.getWritableDatabase().setTransactionSuccessful();

            // flag 1 drops the pending snapshot, flag 2 merges into it, otherwise it is replaced
            int flags = task.priority;
            // Bit 1 is tested first, so priority 3 clears the snapshot even though bit 2 is also
            // set; priority 2 merges only into an existing snapshot and leaves a null one null.
            if((flags & 1) == 1) {
               this.pendingChanges = null;
            } else if((flags & 2) == 2) {
               TableSet pending = this.pendingChanges;
               if(pending != null) {
                  TableSet snapshot = tables.snapshot();
                  ((HashMap)pending.records).putAll((HashMap)snapshot.records);
                  ((HashMap)pending.links).putAll((HashMap)snapshot.links);
                  ((HashMap)pending.lists).putAll((HashMap)snapshot.lists);
               }
            } else {
               this.pendingChanges = tables.snapshot();
            }

            // Only the records and links tables feed notifications; the lists table is not scanned
            // here.
            changes = new ArrayList();
            q5_2 records = (q5_2)tables.records;
            ChangeCollector recordCollector = new ChangeCollector(changes, 0);
            records.i(new ItemChangeMapper(recordCollector, records));
            q5_2 links = (q5_2)tables.links;
            ChangeCollector linkCollector = new ChangeCollector(changes, 1);
            links.i(new ItemChangeMapper(linkCollector, links));
         } else {
            // On failure the snapshot is dropped, and ConflictCollector reports keys as UPDATE
            // entries in place of the task's own actions.
            this.pendingChanges = null;
            changes = new ArrayList();
            ((q5_2)tables.records).i(new ConflictCollector(changes, 0));
            ((q5_2)tables.links).i(new ConflictCollector(changes, 1));
         }

         // The notification is enqueued before endTransaction, while the transaction is still
         // open.
         this.notifyChanges(changes);
         dao.helper.getWritableDatabase().endTransaction();
         ((q5_2)tables.records).e();
         ((q5_2)tables.links).e();
         ((q5_2)tables.lists).e();
      }
   }

   @Override
   public final void execute(DbTask task) {
      Checks.checkNotNullParameter(task, "task");
      task.result = task.work.invoke();
   }

   public final void notifyChanges(ArrayList changes) {
      StorageContext observer = this.observer;
      if(observer != null) {
         RecordSequence sequence = new RecordSequence(changes);
         if(!changes.isEmpty()) {
            String message = "changes: " + sequence;
            Checks.checkNotNullParameter(message, "message");
            AppLogger.log("Desktop", (String)null, message, (Throwable)null, LogLevel.INFO);
            DeferredAction action = new DeferredAction(observer, 15, sequence);
            observer.changes.enqueue(action);
         }
      }
   }
}
