/*
 * Shows the delete-board confirmation and serves as the consumer that receives the action picked
 * in that dialog. show builds a BoardDeleter holding the context, the board id and the optional
 * callback, then passes it to Dialogs.showMessageRes together with the Cancel and Delete items.
 * invoke then either reports back to the callback at once or hands a RecordAction to the desktop
 * manager.
 */
package app.deletion;

import android.content.Context;

import com.priteria.multitimer.R;
import com.priteria.multitimer.app.ApplicationContext;

import app.backup.Dialogs;
import app.board2.BoardView2;
import app.desktop.DesktopManager;
import app.desktop.RecordAction;
import app.dialog.AlertDialogView;
import app.ui.picker.TextResource;

import functions.Consumer;
import functions.Operation;

import kotlin.Unit;

import records.RecordId;

/**
 * Asks before a board is deleted. On Delete the board leaves the board list and the instruments
 * on it are deleted (RecordAction 11); the callback, when given, hears the result, or hears
 * nothing (null, null) when the board is kept.
 */
public final class BoardDeleter implements Consumer {

    public final Context context;
    public final RecordId boardId;
    public final Operation callback;

    public BoardDeleter(Context context, RecordId boardId, Operation callback) {
        this.context = context;
        this.boardId = boardId;
        this.callback = callback;
    }

    public static void show(Context context, RecordId boardId, Operation callback) {
        Dialogs.showMessageRes(context, R.string.lbl_delete_board,
                new TextResource[]{AlertDialogView.cancelAction, BoardView2.ITEM_DELETE},
                new BoardDeleter(context, boardId, callback));
    }

    @Override
    public Object invoke(Object action) {
        // The action is compared by identity with the shared Delete item, so Cancel, or any other
        // object the dialog passes, keeps the board.
        if (action != BoardView2.ITEM_DELETE) {
            // Kept: the callback hears that nothing was done.
            if (callback != null) {
                callback.invoke(null, null);
            }
            return Unit.INSTANCE;
        }
        DesktopManager desktop = (DesktopManager) ((ApplicationContext) context.getApplicationContext())
                .getDesktopLazy().get();
        // The work is only queued on the desktop manager here, and the callback is passed through
        // unchanged, null included.
        desktop.execute(new RecordAction(boardId, 11), context.getMainLooper(), callback);
        return Unit.INSTANCE;
    }
}
