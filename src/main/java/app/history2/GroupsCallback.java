/*
 * Runs as a two-argument callback. On failure it forwards the error to the listener and stops.
 * Otherwise it builds a ResultDispatcher over the board lists, then subscribes to every
 * NamedHistoryEntryRef in the history on the main looper. On each reply it turns the entries into
 * record ids and hands them to the dispatcher.
 */
package app.history2;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import app.history.NamedHistoryEntryRef;
import app.remote.ResultDispatcher;
import app.store.HistoryManager;
import data.query.Query;
import functions.Operation;
import kotlin.Unit;
import lambdas.BaseCallback;
import records.RecordIdHolder;

/**
 * The second step of the root history list: it gets the boards as titled lists (or the error),
 * reads the ids of every instrument the history has named, and hands both to ResultDispatcher,
 * which files each id under the board that holds its timer (the rest under one more group) and
 * passes the groups on to the listener.
 */
public final class GroupsCallback extends BaseCallback implements Operation {
    public final Operation listener;
    public final int kind;
    public final Context context;

    public GroupsCallback(Operation listener, int kind, Context context) {
        super(2);
        this.listener = listener;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object apply(Object result, Object failure) {
        // A failure skips the history query entirely, so the listener sees the error with a null
        // result.
        if (failure != null) {
            listener.apply(null, failure);
            return Unit.INSTANCE;
        }
        ResultDispatcher grouping = new ResultDispatcher(context, (List) result, listener);
        HistoryManager history = (HistoryManager) ((ApplicationContext) context.getApplicationContext()).getHistoryManager().getValue();
        // A Query of three nulls puts no limit on the entries. Replies arrive on the main looper,
        // the thread the dispatcher then works on.
        history.subscribe(NamedHistoryEntryRef.class, new Query(null, null, null), context.getMainLooper(), new Operation() {
            @Override
            public Object apply(Object entries, Object error) {
                ArrayList ids = new ArrayList();
                // A null entries list still reaches the dispatcher, with no ids and the error, so
                // the listener still hears back.
                if (entries != null) {
                    for (Object entry : (List) entries) {
                        ids.add(((RecordIdHolder) entry).getRecordId());
                    }
                }
                grouping.dispatch(ids, (Error) error);
                return Unit.INSTANCE;
            }
        });
        return Unit.INSTANCE;
    }
}
