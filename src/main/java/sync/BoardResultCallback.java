/*
 * Handles the outcome of one board request for BoardSyncManager. invoke unwraps the Result value,
 * which is either a Failure or the parsed payload. onResult records the failure flag on the board
 * store, applies the payload to the board state on success, posts a RunBoardAction of the same
 * type to the main thread, then runs next. Type 0 expects a Record, types 1 and 2 a Boolean, and
 * any other value a Snapshot.
 */
package sync;

import app.snapshot.Record;
import app.snapshot.Snapshot;
import kotlin.Result.Failure;
import core.Result;
import kotlin.Unit;
import app.dispatch2.DispatchLambda;
import functions.Action;
import functions.Consumer;
import lambdas.BaseCallback;
import records.RecordId;
import records.VersionNumber;

public final class BoardResultCallback
extends BaseCallback
implements Consumer {
    public final int type;
    public final BoardSyncManager unit;
    public final RecordId boardId;
    public final Action next;
    public final Consumer callback;

    public BoardResultCallback(BoardSyncManager boardSyncManager, RecordId recordId, Action action, Consumer consumer, int n) {
        super(1);
        this.type = n;
        this.unit = boardSyncManager;
        this.boardId = recordId;
        this.next = action;
        this.callback = consumer;
    }

    public final void onResult(Object object) {
        switch (this.type) {
            case 0: {
                // setFailed gets true on failure and false on success, so the flag is written on
                // both outcomes.
                this.unit.boardStore.setFailed(this.boardId, object instanceof Failure);
                if (!(object instanceof Failure)) {
                    Record record = (Record)object;
                    String string = record.name;
                    String string2 = record.path;
                    RenderState renderState = this.unit.boardStore;
                    // The Record's name and path become title and subtitle. The other setter
                    // fields also reset lastUpdated, items and locked, and hidden becomes true.
                    renderState.update(this.boardId, new BoardDataSetter(string, string2, null, false, null));
                }
                BoardSyncManager.postToMain(this.unit, new RunBoardAction(0, this.boardId, this.unit, object, this.callback));
                // next runs right after posting, without waiting for the posted action to reach
                // the callback.
                this.next.invoke();
                return;
            }
            case 1: {
                this.unit.boardStore.setFailed(this.boardId, object instanceof Failure);
                // Only a true result changes hidden; a false one leaves the draft as it was,
                // though the posted action and next still run.
                if (!(object instanceof Failure) && ((Boolean)object).booleanValue()) {
                    this.unit.boardStore.update(this.boardId, new BoardFlagSetter(0, false));
                }
                BoardSyncManager.postToMain(this.unit, new RunBoardAction(1, this.boardId, this.unit, object, this.callback));
                this.next.invoke();
                return;
            }
            case 2: {
                this.unit.boardStore.setFailed(this.boardId, object instanceof Failure);
                if (!(object instanceof Failure) && ((Boolean)object).booleanValue()) {
                    this.unit.boardStore.update(this.boardId, new BoardFlagSetter(0, true));
                }
                BoardSyncManager.postToMain(this.unit, new RunBoardAction(2, this.boardId, this.unit, object, this.callback));
                this.next.invoke();
                return;
            }
        }
        // Remaining types read the Snapshot timestamp and store it on the board as a VersionNumber
        // through DispatchLambda mode 8.
        this.unit.boardStore.setFailed(this.boardId, object instanceof Failure);
        if (!(object instanceof Failure)) {
            long l = ((Snapshot)object).timestamp;
            VersionNumber versionNumber = new VersionNumber(l);
            this.unit.boardStore.update(this.boardId, new DispatchLambda(8, versionNumber));
        }
        BoardSyncManager.postToMain(this.unit, new RunBoardAction(3, this.boardId, this.unit, object, this.callback));
        this.next.invoke();
    }

    @Override
    public final Object invoke(Object object) {
        // A value of an unexpected class fails at the casts in onResult, for example a Boolean
        // reaching type 0.
        this.onResult(((Result)object).value);
        return Unit.INSTANCE;
    }
}
