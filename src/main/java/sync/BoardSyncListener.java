package sync;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import app.change.ChangeRecord;
import app.change.RecordSequence;
import app.desktop.ChangeListener;
import app.log.AppLogger;
import app.log.LogLevel;

import java.util.Iterator;

/**
 * Watches the desktop's record changes for boards that are shared on the web: each changed board
 * the board store knows is marked dirty in the sync manager, so its next sync sends it again.
 */
public final class BoardSyncListener implements ChangeListener {

    public final Context context;

    public BoardSyncListener(ApplicationContext context) {
        x7.a_2.j(context, "context");
        this.context = context;
        AppLogger.log("Sync", null, "load LISTENER", null, LogLevel.DEBUG);
    }

    @Override
    public final void onChanges(RecordSequence changes) {
        x7.a_2.j(changes, "changes");
        BoardSyncManager manager = ((ApplicationContext) context.getApplicationContext()).getInstances();
        Iterator iterator = changes.iterator();
        while (iterator.hasNext()) {
            ChangeRecord change = (ChangeRecord) iterator.next();
            // Only boards with a stored sync state are shared; other records are skipped.
            if (manager.boardStore.lookup(change.id).found) {
                BoardSyncManager.markDirty(manager, change.id);
            }
        }
    }
}
