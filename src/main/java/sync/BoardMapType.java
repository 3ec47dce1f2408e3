/*
 * Runs one board send as a chain of callbacks. invoke reads the board from the desktop with
 * answers on the main looper. On a fresh thread it then gets the clock offset and uploads. Every
 * outcome ends in the same BoardResultCallback. The manager supplies the context for the desktop
 * lookup and for the looper, and key and boardId stay fixed for the task's life.
 */
package sync;

import com.priteria.multitimer.app.ApplicationContext;

import androidx.activity.d_2;

import app.desktop.DesktopManager;
import app.events2.WebShareClient;
import app.functions.Callback;
import app.notice.BoardUploader;
import app.snapshot.Snapshot;
import core.Result;
import functions.Action;
import functions.Consumer;
import functions.Operation;
import kotlin.Result.Failure;
import kotlin.Unit;
import records.RecordId;

/**
 * The send task of a shared board (BoardSyncManager.fetchBoard, queued under the board's key):
 * the board is read from the desktop as a Snapshot (BoardQuery 1) and sent under its key, with the
 * device clock's offset from true time, to the share server (BoardUploader 1). BoardResultCallback 3 then stores the sent version and reports
 * to the callback on the main thread; a board that no longer resolves, or a failed send, reports
 * the error.
 */
public final class BoardMapType implements Action {
    public final BoardSyncManager manager;
    public final RecordId boardId;
    public final String key;
    public final Consumer callback;

    public BoardMapType(BoardSyncManager manager, RecordId boardId, String key, Consumer callback) {
        this.manager = manager;
        this.boardId = boardId;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Built up front so that the missing-board branch and the upload's answer both finish
        // through one callback, which reaches the given consumer; the Action passed in does
        // nothing.
        final BoardResultCallback done = new BoardResultCallback(manager, boardId, new Action() {
            @Override
            public Object invoke() {
                return Unit.INSTANCE;
            }
        }, callback, 3);
        DesktopManager desktop = (DesktopManager) ((ApplicationContext) manager.context.getApplicationContext()).getDesktopManager().getValue();
        // Answers are delivered on the main looper, so the Operation below runs on the main
        // thread.
        desktop.observe(new BoardQuery(boardId, manager, 1), manager.context.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object board, Object error) {
                if (board == null) {
                    // With no board and no error, BoardSyncManager.UNKNOWN_ERROR is reported, so
                    // done always receives a Failure in this branch.
                    done.invoke(new Result(new Failure(error != null ? (Throwable) error : BoardSyncManager.UNKNOWN_ERROR)));
                    return Unit.INSTANCE;
                }
                final Snapshot snapshot = (Snapshot) board;
                // The server's answer is a Boolean; the callback takes the sent snapshot, whose
                // timestamp becomes the board's sent version.
                Consumer sent = new Consumer() {
                    @Override
                    public Object invoke(Object result) {
                        Object value = ((Result) result).value;
                        // A Failure is passed on unchanged; any other value is replaced by the
                        // snapshot itself.
                        return done.invoke(new Result(value instanceof Failure ? value : snapshot));
                    }
                };
                // The upload takes the offset of the device clock from true time, which the time
                // request (d_2 code 15) delivers; it asks the time server, so it runs off the main thread.
                new Thread(new d_2(15, (Callback) offset -> new BoardUploader(new WebShareClient(), key, snapshot, sent, 1).invoke(offset))).start();
                return Unit.INSTANCE;
            }
        });
        // Returns at once; the send's outcome arrives later through done.
        return Unit.INSTANCE;
    }
}
