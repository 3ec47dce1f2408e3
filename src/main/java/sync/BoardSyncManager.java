/*
 * Coordinates board sharing. It holds the per-board state store, a runner that takes tasks keyed
 * by a string, and a queue for board actions. Requests read the board's title or token from the
 * store and hand a task to mainThread. Callbacks later update the store and come back through
 * postToMain, which runs their follow-up on the Android main looper. Static helpers let those
 * callback classes compute a board version and post board actions through a manager they are
 * given.
 */
package sync;

import android.content.Context;
import android.os.Handler;

import com.priteria.multitimer.app.ApplicationContext;

import java.util.List;

import app.async.BlockRunner;
import app.chart2.ChartPoint;
import app.desktop.RecordAction;
import app.desktop.RecordRepository;
import app.duration.Duration;
import app.flag.BooleanHolder;
import app.links.StoredBoard;
import app.migration.ActionCallback;
import app.helpers.AppUtilsKt;
import util.Checks;
import kotlin.Result.Failure;
import core.Result;
import entries.EntryList;
import functions.Action;
import functions.Consumer;
import lambdas.LongHolder;
import mainthread.MainThreadRunner;
import model.TransactionalEntity;
import records.RecordId;

public final class BoardSyncManager {
    /**
     * Shared error sent to callbacks when a board lacks the title or token a request needs.
     */
    public static final Error UNKNOWN_ERROR = new Error("Unknown");
    public final Context context;
    public final RenderState boardStore;
    public final MainThreadRunner mainThread;
    public final Duration taskQueue;
    public final EntryList syncQueue;

    public BoardSyncManager(ApplicationContext context) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
        this.boardStore = new RenderState((Context)context);
        this.mainThread = new MainThreadRunner((Context)context);
        this.taskQueue = new Duration(21);
        this.syncQueue = new EntryList(0);
    }

    /**
     * The total starts at the board's own save time. The same holder goes to the callback passed to
     * mapLinks, and its value after mapLinks returns is the result.
     */
    public static final long computeDuration(BoardSyncManager manager, RecordRepository repo, ChartPoint point) {
        LongHolder total = new LongHolder();
        total.value = ((TransactionalEntity)point).entity.timestamp;
        List ids = ((StoredBoard)point).getBoards();
        ActionCallback actionCallback = new ActionCallback(4, total);
        repo.mapLinks(ids, new BooleanHolder(Boolean.FALSE), actionCallback);
        return total.value;
    }

    public static final void markDirty(BoardSyncManager manager, RecordId boardId) {
        // Action code 3 refreshes the board's share buttons; RunBoardAction always sends it first.
        RecordAction action = new RecordAction(boardId, 3);
        manager.syncQueue.post(action);
    }

    public static final void postToMain(BoardSyncManager manager, Action action) {
        // A new Handler on the main looper is made on each call. The action is wrapped in
        // BlockRunner and runs later on the main thread, even when this is called from that
        // thread.
        new Handler(manager.context.getMainLooper()).post(new BlockRunner(action, 1));
    }

    public final void fetchBoard(RecordId boardId, Consumer callback) {
        Checks.checkNotNullParameter(boardId, "boardID");
        // The board's title is the key the request is built from; without a title the board cannot
        // be fetched.
        String escapedKey = this.boardStore.getState(boardId).title;
        if (escapedKey == null) {
            // A null callback is allowed here, and the failure is then dropped.
            if (callback != null) {
                Failure failure = AppUtilsKt.failure(UNKNOWN_ERROR);
                callback.invoke(new Result(failure));
            }
            return;
        }
        String presentationDir = "l8up_".concat(escapedKey);
        BoardMapType taskCreator = new BoardMapType(this, boardId, escapedKey, callback);
        // The task key joins a fixed prefix with the title, and BoardMapType carries the manager,
        // board, title and callback to the request.
        this.mainThread.run(presentationDir, taskCreator);
    }
    /**
     * Closes the board's web link with its share token (TokenQuery mode 2); without a token the
     * callback gets UNKNOWN_ERROR at once and nothing is sent.
     */
    public final void disableSync(RecordId boardId, kotlin.jvm.functions.Function1 callback) {
        Checks.checkNotNullParameter(boardId, "boardID");
        String token = this.boardStore.stateOf(boardId).token;
        if (token == null) {
            // Unlike fetchBoard, this invokes the callback without a null check, so the callback
            // must be non-null.
            callback.invoke(new Result(AppUtilsKt.failure(UNKNOWN_ERROR)));
            return;
        }
        this.mainThread.enqueue("c7lo_".concat(token), new TokenQuery(this, token, boardId, callback, 2));
    }
}
