/*
 * Reacts to each change batch by asking the desktop, on the main looper, for the set of board ids
 * the batch touches. It then calls fetchBoard for each id with no callback. The manager and the
 * desktop are looked up from the application on every call, and nothing is kept between batches.
 */
package sync;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import app.change.RecordSequence;
import app.desktop.ChangeListener;
import app.desktop.ChangeSetBuilder;
import app.desktop.DesktopManager;

import functions.Operation;

import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;

import records.RecordId;

/**
 * The web share's listener on desktop changes: the desktop turns each change batch into the
 * boards it touches (a changed instrument counts for its board), and each of those boards is sent
 * again. fetchBoard leaves boards that aren't shared (no stored key) alone.
 */
public final class BoardSyncListener implements ChangeListener {

    public final Context context;

    /** How many updates of each board are waiting to be sent (DispatchLambda's board branch). */
    public final java.util.HashMap<RecordId, Integer> hidden = new java.util.HashMap<>();

    /**
     * The context is checked and stored as given; getApplicationContext is called on it at each
     * batch.
     */
    public BoardSyncListener(ApplicationContext context) {
        x7.a_2.j(context, "context");
        this.context = context;
    }

    @Override
    public final void onChanges(RecordSequence changes) {
        x7.a_2.j(changes, "changes");
        ApplicationContext app = (ApplicationContext) context.getApplicationContext();
        // The BoardSyncManager that queues the sends comes from the application instance.
        final BoardSyncManager manager = app.getInstances();
        DesktopManager desktop = (DesktopManager) app.getDesktopManager().get();
        // Any number above 3 makes ChangeSetBuilder collect the ids of the touched boards.
        desktop.observe(new ChangeSetBuilder(changes, 4), context.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object boards, Object error) {
                // A failed read sends nothing.
                if (boards != null) {
                    Iterator it = ((Set) boards).iterator();
                    while (it.hasNext()) {
                        // A null callback means a send triggered by a change reports to no one.
                        manager.fetchBoard((RecordId) it.next(), null);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }
}
