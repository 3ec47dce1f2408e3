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
import app.database.TaskRecord;

import app.sound2.ChainedTask;
import app.sound2.Task;
import app.sound2.TimerListener;
import app.storage.StorageContext;
import app.timer.host.TimerHost;
import data.query.Query;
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
 * <li>kind 0 over the desktop's {@link StorageContext} and kind 2 over the history's
 * {@link TimerHost}: the adapter of that store; getRepository gives the handler of its database
 * (kind 1 over the DatabaseTaskHandler, kind 3 over the TransactionalHistory).</li>
 * </ul>
 */
public final class EntityHandler implements TimerListener {

    public int kind;
    public final Object payload;

    public EntityHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public EntityHandler(Context context) {
        this.kind = -1;
        this.payload = new DialogParams(context);
    }

    // ---- dialog builder

    public EntityHandler setView(View view) {
        ((DialogParams) payload).view = view;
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
        builder.setCancelable(params.cancelable);
        if (params.positiveText != null) builder.setPositiveButton(params.positiveText, params.positiveListener);
        if (params.negativeText != null) builder.setNegativeButton(params.negativeText, params.negativeListener);
        if (params.neutralText != null) builder.setNeutralButton(params.neutralText, params.neutralListener);
        if (params.onCancelListener != null) builder.setOnCancelListener(params.onCancelListener);
        if (params.onDismissListener != null) builder.setOnDismissListener(params.onDismissListener);
        return builder.create();
    }

    // ---- adapter of the desktop's or the history's store

    /**
     * The handler of the database under this adapter.
     */
    public EntityHandler getRepository() {
        if (payload instanceof StorageContext) {
            return ((StorageContext) payload).database.executor;
        }
        return ((TimerHost) payload).store.handler;
    }

    /**
     * The ids of the desktop's stored records in the order SQLite gives them: all of them for a
     * null type, otherwise those whose id starts with that type.
     */
    public List fetchIds(String type) {
        DatabaseTaskHandler handler = (DatabaseTaskHandler) getRepository().payload;
        handler.taskQueue.checkExecutorThread();
        ArrayList ids = handler.dao.query(TaskRecord.class, new Query(null, null, null));
        if (type == null) {
            return ids;
        }
        ArrayList result = new ArrayList();
        for (Object id : ids) {
            if (type.equals(((RecordId) id).firstSegment())) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * How many links of the desktop's stored records point at id; 0 means nothing refers to it.
     */
    public int countEntities(RecordId id) {
        Checks.checkNotNullParameter(id, "id");
        DatabaseTaskHandler handler = (DatabaseTaskHandler) getRepository().payload;
        handler.taskQueue.checkExecutorThread();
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

    // ---- listener of the tasks of a ChainedTask

    @Override
    public void onStarted(Task task) {
    }

    @Override
    public void onCancelled(Task task) {
        childStopped();
    }

    @Override
    public void onFinished(Task task) {
        childStopped();
    }

    /**
     * A task that stopped ends the chain only when it was the last one running.
     */
    private void childStopped() {
        ChainedTask chain = (ChainedTask) payload;
        Iterator iterator = ((List) chain.target).iterator();
        while (iterator.hasNext()) {
            if (((Task) iterator.next()).running) return;
        }
        chain.finish();
    }
}
