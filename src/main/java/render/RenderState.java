/*
 * Each owner counts its own change requests and posts a new instance carrying the count it just
 * reached. When an instance runs on the main looper, it casts the owner by kind and compares the
 * count, so only the last instance posted in a burst does any work. The kind and the owner's type
 * must agree, or the cast in run fails.
 */
package render;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.boards.InstrumentView;
import app.state.WidgetStore;
import app.ui.panel.InstrumentObserverView;

import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * A redraw posted to the main looper. It carries the owner's request number as it was when posted
 * and does its work only if no newer request came since, so a burst of changes redraws once. The
 * kind picks the owner: 3 the widget store (updates the widgets it collected), 4 an instrument view
 * (binds its instrument again), 6 the pro screen (refreshes its buttons), 7 an observer view
 * (refreshes it).
 */
public final class RenderState implements Runnable {

    /**
     * Compared for equality only: any later request by the owner makes this instance stale,
     * whatever the new count is.
     */
    public final int serial;
    public final Object owner;
    public final int kind;

    public RenderState(int serial, Object owner, int kind) {
        this.serial = serial;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                WidgetStore store = (WidgetStore) owner;
                // A stale run returns before touching the cache, so the widgets it holds are left
                // for the newer request to send.
                if (serial != store.getRequestCounter()) {
                    return;
                }
                Context context = store.getContext();
                // The cache maps each widget provider class to the set of its widget ids, so each
                // class gets a single broadcast carrying all its ids.
                Iterator iterator = store.getCache().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    HashSet widgetIds = (HashSet) entry.getValue();
                    // The set holds boxed Integers, but the update extra is an int array, so they
                    // are unboxed one by one.
                    int[] ids = new int[widgetIds.size()];
                    int i = 0;
                    for (Object id : widgetIds) {
                        ids[i++] = (Integer) id;
                    }
                    // An explicit intent for the provider class, so the update reaches only that
                    // provider.
                    Intent intent = new Intent(context, (Class) entry.getKey());
                    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(intent);
                }
                // Cleared only after every class has been broadcast, so the next batch starts
                // empty.
                store.getCache().clear();
                return;
            }
            case 4: {
                InstrumentView view = (InstrumentView) owner;
                // Also skips when the view has lost its instrument since the redraw was posted.
                if (serial == view.eventCount && view.instrument != null) {
                    view.onInstrumentAttached(view.instrument);
                }
                return;
            }
            case 6: {
                MultiTimerProFragment fragment = (MultiTimerProFragment) owner;
                if (serial == fragment.getRefreshCount()) {
                    fragment.refreshButtons();
                }
                return;
            }
            case 7: {
                InstrumentObserverView view = (InstrumentObserverView) owner;
                if (serial == view.refreshCount) {
                    view.onRefresh();
                }
                return;
            }
            default:
                // Any kind other than 3, 4, 6 or 7 fails here, on the main thread.
                throw new IllegalStateException("Unknown render kind " + kind);
        }
    }
}
