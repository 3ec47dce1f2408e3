/*
 * Routes record events to one of two targets chosen by index. Index 1 targets the
 * single-instrument activity, which is updated on load and finished on deletion. Any other index
 * targets an ObjectView, which gets the loaded holder or is cleared on deletion. ObjectView
 * creates its own binding with index 0.
 */
package app.objectview;

import android.app.Activity;
import android.view.KeyEvent;

import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity;

import events.Instance;
import records.RecordIdHolder;

public final class CallbackBinding implements TimerDeletionListener {
    /**
     * Selects the target type. The callback is cast to MTSingleActivity or Activity for index 1
     * and to ObjectView otherwise, so the two must match or the cast fails.
     */
    public final int index;
    public final KeyEvent.Callback callback;

    public CallbackBinding(KeyEvent.Callback callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    /**
     * Index 0 hands the record to an ObjectView, index 1 to the single-instrument screen.
     */
    @Override
    public void onObjectLoaded(RecordIdHolder holder) {
        switch (index) {
            case 1:
                // The holder is cast to Instance, so this index expects only Instance records.
                MTSingleActivity.Companion.updateInstrument((MTSingleActivity) callback, (Instance) holder);
                return;
            default:
                ((ObjectView) callback).applyObject(holder);
                return;
        }
    }

    /**
     * A deleted record empties an ObjectView and closes the single-instrument screen.
     */
    @Override
    public void onTimerDeleted() {
        switch (index) {
            case 1:
                ((Activity) callback).finish();
                return;
            default:
                ObjectView view = (ObjectView) callback;
                // The stored record is cleared before the redraw, so applyObject(null) sees a view
                // that no longer points at a record.
                view.setObject((RecordIdHolder) null);
                view.applyObject(null);
                return;
        }
    }
}
