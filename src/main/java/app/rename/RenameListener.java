/*
 * Handles the name dialog's callback. A Done code with text sends a rename to the desktop manager
 * as a DispatchCallback that carries the board's record id and the text; anything else returns
 * with no effect. The context and target are kept as plain objects and cast when used.
 */
package app.rename;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import app.callbacks.DispatchCallback;
import app.desktop.DesktopManager;
import app.links.StoredBoard;

import functions.Operation;

import kotlin.Unit;

/**
 * The result of a name dialog: the dialog reports 1 with the text typed on Done and 0 with no
 * text on Cancel. Kind 12 renames a board: the new name is written to the stored board.
 */
public final class RenameListener implements Operation {

    public final Object context;
    public final int kind;
    public final Object target;

    public RenameListener(Object context, int kind, Object target) {
        this.context = context;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object code, Object text) {
        // The switch has only a default branch, so every kind is handled as a board rename.
        switch (kind) {
            default: {
                // The code must be a Number. Any value other than 1, or a null text, ends here, so
                // Cancel changes nothing.
                if (((Number) code).intValue() != 1 || text == null) {
                    return Unit.INSTANCE;
                }
                Context ctx = (Context) context;
                StoredBoard board = (StoredBoard) target;
                // The desktop manager is reached through the application context's lazy holder, so
                // the context's application must be an ApplicationContext.
                DesktopManager desktop = (DesktopManager) ((ApplicationContext) ctx.getApplicationContext())
                        .getDesktopLazy().get();
                // DispatchCallback's last branch finds the board by its id, sets the name and
                // saves it.
                desktop.execute(new DispatchCallback(board.getRecordId(), 29, text), null, null);
                return Unit.INSTANCE;
            }
        }
    }
}
