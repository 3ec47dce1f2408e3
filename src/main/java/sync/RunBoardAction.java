/*
 * Main-thread follow-up posted by BoardResultCallback once a board request finishes. Each type
 * first posts a board action through BoardSyncManager.markDirty, then reports to the optional
 * callback. Types 0 and 3 send the Failure as it is, or true on success, dropping the Record or
 * Snapshot; types 1 and 2 pass the result through unchanged. Type 3 also queues a second board
 * action. invoke just runs the action and returns Unit.
 */
package sync;

import app.desktop.RecordAction;
import app.snapshot.Record;
import app.snapshot.Snapshot;
import kotlin.Result.Failure;
import core.Result;
import kotlin.Unit;
import functions.Action;
import functions.Consumer;
import lambdas.BaseCallback;
import records.RecordId;

public final class RunBoardAction
extends BaseCallback
implements Action {
    public final int type;
    public final BoardSyncManager unit;
    public final RecordId boardId;
    public final Consumer callback;
    public final Object result;

    public RunBoardAction(int n, RecordId recordId, BoardSyncManager boardSyncManager, Object object, Consumer consumer) {
        super(0);
        this.type = n;
        this.unit = boardSyncManager;
        this.boardId = recordId;
        this.callback = consumer;
        this.result = object;
    }

    public final void run() {
        switch (this.type) {
            case 0: {
                BoardSyncManager.markDirty(this.unit, this.boardId);
                Consumer consumer = this.callback;
                // With no callback, only the queued board actions take effect.
                if (consumer == null) return;
                Object object = this.result;
                if (object instanceof Failure) {
                    // The Failure is wrapped as it is, so the callback sees the original error;
                    // success is reported only as true.
                    consumer.invoke(new Result(object));
                    return;
                }
                object = (Record)object;
                consumer.invoke(new Result(true));
                return;
            }
            case 1: {
                BoardSyncManager.markDirty(this.unit, this.boardId);
                Consumer consumer = this.callback;
                if (consumer == null) return;
                // The Boolean or Failure from the response is passed on unchanged.
                consumer.invoke(new Result(this.result));
                return;
            }
            case 2: {
                BoardSyncManager.markDirty(this.unit, this.boardId);
                Consumer consumer = this.callback;
                if (consumer == null) return;
                consumer.invoke(new Result(this.result));
                return;
            }
        }
        BoardSyncManager.markDirty(this.unit, this.boardId);
        // Type 3 sends action 4 (highlight cleared) after mark 3, in that order.
        Object object = new RecordAction(this.boardId, 4);
        this.unit.syncQueue.post((RecordAction) object);
        Consumer consumer = this.callback;
        if (consumer == null) return;
        object = this.result;
        if (object instanceof Failure) {
            consumer.invoke(new Result(object));
            return;
        }
        // The Snapshot is checked by the cast but not passed on; the callback only learns that the
        // request succeeded.
        object = (Snapshot)object;
        consumer.invoke(new Result(true));
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                this.run();
                return Unit.INSTANCE;
            }
            case 1: {
                this.run();
                return Unit.INSTANCE;
            }
            case 2: {
                this.run();
                return Unit.INSTANCE;
            }
        }
        this.run();
        return Unit.INSTANCE;
    }
}
