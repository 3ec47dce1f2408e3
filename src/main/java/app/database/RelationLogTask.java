/*
 * Logs one relation change at VERBOSE under the DBTask tag. Mode 0 writes addRelation and any
 * other mode writes delRelation, for the pair made of the stored record id and the id passed in.
 * The line is tagged with the current task's hash code in hex, so lines from one task group
 * together.
 */
package app.database;

import app.dbtask.DbTask;
import app.log.AppLogger;
import app.log.LogLevel;
import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;
import java.util.ArrayList;
import records.RecordId;
import util.Checks;

public final class RelationLogTask extends BaseCallback implements Consumer {
   public final int mode;
   public final DatabaseTaskHandler handler;
   public final RecordId recordId;

   public RelationLogTask(DatabaseTaskHandler handler, RecordId recordId, int mode) {
      super(1);
      this.mode = mode;
      this.handler = handler;
      this.recordId = recordId;
   }

   public final void logRelation(RecordId it) {
      LogLevel level = LogLevel.VERBOSE;
      int mode = this.mode;
      RecordId recordId = this.recordId;
      DatabaseTaskHandler handler = this.handler;
      switch (mode) {
         case 0: {
            Checks.checkNotNullParameter(it, "it");
            // If no task is current on this thread and null comes back, the check below fails, so
            // this may only run inside a task.
            DbTask task = handler.taskQueue.threadState.currentTask();
            Checks.checkNotNull(task);
            String message = "addRelation(" + recordId + ", " + it + ")";
            Checks.checkNotNullParameter(message, "message");
            ArrayList listeners = AppLogger.listeners;
            // A hash code of 255 gives the tag ff; negative codes print as eight hex digits.
            String taskTag = Integer.toHexString(task.hashCode());
            Checks.checkNotNullExpressionValue(taskTag, "toHexString(...)");
            AppLogger.log("DBTask", taskTag, message, null, level);
            return;
         }
         default: {
            Checks.checkNotNullParameter(it, "it");
            DbTask task = handler.taskQueue.threadState.currentTask();
            Checks.checkNotNull(task);
            String message = "delRelation(" + recordId + ", " + it + ")";
            Checks.checkNotNullParameter(message, "message");
            ArrayList listeners = AppLogger.listeners;
            String taskTag = Integer.toHexString(task.hashCode());
            Checks.checkNotNullExpressionValue(taskTag, "toHexString(...)");
            AppLogger.log("DBTask", taskTag, message, null, level);
            return;
         }
      }
   }

   @Override
   public final Object accept(Object value) {
      Unit unit = Unit.INSTANCE;
      // Both branches call logRelation, which reads mode itself to pick the wording.
      switch (mode) {
         case 0:
            this.logRelation((RecordId) value);
            return unit;
         default:
            this.logRelation((RecordId) value);
            return unit;
      }
   }
}
