/*
 * Keeps the drawer's board and command rows and reloads them from the desktop when asked.
 * Construction takes the desktop from the application and ties a change listener to this state.
 * Each refresh fills two new lists off the main thread through an ActionHandler. A
 * ResultDispatcher then receives those lists on the main looper, stores them here and updates the
 * drawer. The drawer itself is reached through listener, which this code never sets.
 */
package state;

import android.content.Context;
import android.os.Looper;

import com.priteria.multitimer.app.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import app.board.view.ActionHandler;
import app.desktop.DesktopManager;
import app.drawer.ModelChangeListener;
import app.drawer.NavDrawer;
import app.helpers.AppUtilsKt;
import app.remote.ResultDispatcher;

/**
 * The drawer's model (kind 8): the boards and commands of the desktop, loaded from the desktop
 * manager and loaded again whenever changeListener sees a change to a watched model. Each load
 * replaces items and commands, then the drawer's lists in place (each adapter keeps its list),
 * its buttons and its selection (ResultDispatcher, variant 5).
 */
public final class ExportState {
    public final Context context;
    public final int kind;
    public final Object manager;
    public final ModelChangeListener changeListener;
    /** The drawer's board rows (BoardItem), in desktop order. */
    public List items = new ArrayList();
    /** The drawer's command rows (CommandItem). */
    public List commands = new ArrayList();
    public NavDrawer listener;

    public ExportState(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        // The desktop is looked up once, at construction, and kept as a plain Object; refresh
        // casts it back to DesktopManager.
        this.manager = ((ApplicationContext) context.getApplicationContext()).getDesktop().getValue();
        this.changeListener = new ModelChangeListener(this);
    }

    /** Whether a product is purchased: editing boards needs it, and the drawer shows it. */
    public final boolean isPremium() {
        return AppUtilsKt.isPurchased(context);
    }

    /**
     * Reads the boards and commands again; the answer arrives on the main thread, where
     * ResultDispatcher stores them here and refreshes the drawer's lists, buttons and selection.
     */
    public final void refresh() {
        // Each refresh fills new lists, so the lists currently held in items and commands are not
        // touched while the load runs.
        final ArrayList boardItems = new ArrayList();
        final ArrayList commandItems = new ArrayList();
        ((DesktopManager) manager).observe(new ActionHandler(boardItems, 1, commandItems), Looper.getMainLooper(),
                new ResultDispatcher(this, boardItems, commandItems, 5));
    }
}
