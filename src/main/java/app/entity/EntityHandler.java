package app.entity;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Iterator;
import java.util.List;

import app.sound2.ChainedTask;
import app.sound2.Task;
import app.sound2.TimerListener;

/**
 * One class for several small jobs; payload is what it works for.
 * <ul>
 * <li>Built from a Context: a dialog builder. payload is a {@link DialogParams} the caller fills
 * in (or setView sets the view), and buildDialog turns it into an AlertDialog.</li>
 * <li>kind 0 over a {@link ChainedTask}: the listener of every task that chain runs together.
 * The chain finishes once none of its tasks runs any more.</li>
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
