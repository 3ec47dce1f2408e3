/*
 * Loads in two stages. apply receives the stored sessions, or a failure. On success it observes
 * the instrument's record on the handler's looper and passes the stored list to Merge. Merge then
 * gives both lists to the merger. Either way the merger runs on the handler's thread with two
 * lists and the error, if any.
 */
package sync;

import android.content.Context;
import android.os.Handler;

import com.priteria.multitimer.app.ApplicationContext;

import java.util.List;

import app.desktop.DesktopManager;
import app.desktop.RecordAction;
import app.outline.SessionMerger;
import collections.EmptyList;
import functions.Operation;
import kotlin.Unit;
import lambdas.BaseCallback;
import records.RecordId;

/**
 * Gets the stored history sessions of one instrument, then reads the sessions the instrument
 * still holds itself (the rules of its record, RecordAction 7) and hands both to the merger on
 * the handler's thread. A failed history load reaches the merger with no sessions held.
 */
public final class LoadRequest extends BaseCallback implements Operation {
    public final Handler handler;
    public final RecordId recordId;
    public final Context context;
    public final SessionMerger merger;

    public LoadRequest(Handler handler, RecordId recordId, Context context, SessionMerger merger) {
        super(2);
        this.handler = handler;
        this.recordId = recordId;
        this.context = context;
        this.merger = merger;
    }

    @Override
    public final Object apply(Object result, Object failure) {
        List stored = (List) result;
        Error error = (Error) failure;
        if (error != null) {
            // Posted so that the merger runs on the handler's thread in this branch too; a null
            // stored list is sent as empty.
            handler.post(() -> merger.invoke(stored == null ? EmptyList.INSTANCE : stored, EmptyList.INSTANCE, error));
            return Unit.INSTANCE;
        }
        DesktopManager desktop = (DesktopManager) ((ApplicationContext) context.getApplicationContext()).getDesktop().getValue();
        // Because the observation uses the handler's looper, Merge is called on that thread and
        // can invoke the merger directly, without a post.
        desktop.observe(new RecordAction(recordId, 7), handler.getLooper(), new Merge(merger, stored));
        return Unit.INSTANCE;
    }

    /** Joins the stored sessions with the held ones once the record is read. */
    public static final class Merge extends BaseCallback implements Operation {
        public final SessionMerger merger;
        public final List stored;

        public Merge(SessionMerger merger, List stored) {
            super(2);
            this.merger = merger;
            this.stored = stored;
        }

        @Override
        public final Object apply(Object rules, Object failure) {
            // A failed record read still passes on the stored sessions, with an empty held list
            // beside the error.
            merger.invoke(stored, rules == null ? EmptyList.INSTANCE : (List) rules, (Error) failure);
            return Unit.INSTANCE;
        }
    }
}
