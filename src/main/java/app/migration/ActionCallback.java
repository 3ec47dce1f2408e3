package app.migration;

import android.app.Activity;
import android.view.View;

import app.board.view.BoardContainerView;
import app.chart2.ChartPoint;
import app.entity.TaskRunner;
import app.history2.AbstractHistoryListFragment;
import app.history2.CheckableHolder;
import app.history2.SelectionState;
import app.objectview.TimerChangeBinder;
import app.ui2.WebShareContentView;

import functions.Operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import lambdas.BaseCallback;
import lambdas.LongHolder;

import model.TransactionalEntity;

import records.CachedList;
import records.RecordId;
import records.RecordIdHolder;

import sync.BoardSyncManager;

/**
 * Two-argument callback shared by many callers; kind picks what it does with its two arguments
 * and what payload holds.
 * Kind 4 is the item mapper of BoardSyncManager.computeDuration: payload is the running total,
 * the arguments a linked record and the stop flag. Kind 5 is the result callback of the start's
 * look for changed shared boards: payload is the BoardSyncManager, the arguments the list of the
 * changed boards' ids and the error. Kind 7 gets the record a TimerChangeBinder (payload) observes.
 * Kind 11 gets the image an icon loaded for the icon property view (payload) and the error. Kind 15 gets the board a WebShareContentView (payload) shows,
 * looked up by its id. Kind 19 gets the new state of the check box of a history row (payload the
 * row's holder), kind 23 a history row and its new checked state (payload the list's fragment).
 * Kinds 17, 18 and 22 get the rows a history list loaded (payload the list's fragment) and the
 * error. Kind 25 gets the icon an IconItem loaded for the IconsActivity (payload). Kind 26 gets
 * the links of the desktop's boards for a BoardContainerView (payload).
 */
public final class ActionCallback extends BaseCallback implements Operation {

    public final int kind;
    public final Object payload;

    public ActionCallback(int kind, Object payload) {
        super(2);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 4: {
                // Each linked record adds its save time, so the total changes whenever the board
                // or any record on it is saved again.
                LongHolder total = (LongHolder) this.payload;
                total.value += ((TransactionalEntity) first).entity.timestamp;
                return Unit.INSTANCE;
            }
            case 5: {
                // A failed look sends nothing; each changed board is sent again.
                if (first != null) {
                    BoardSyncManager manager = (BoardSyncManager) this.payload;
                    Iterator it = ((List) first).iterator();
                    while (it.hasNext()) {
                        manager.fetchBoard((RecordId) it.next(), null);
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                // The record observeRecord read for a TimerChangeBinder (payload); null once it is
                // gone.
                ((TimerChangeBinder) this.payload).onRecordLoaded((RecordIdHolder) first);
                return Unit.INSTANCE;
            }
            case 11: {
                // Images load on a worker thread; the view shows the image on its own thread. A
                // failed load leaves the view as it is.
                if (first != null) {
                    View view = (View) this.payload;
                    view.post(new TaskRunner(view, 15, first));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                // The board is null when its id no longer resolves; refresh then shows nothing.
                WebShareContentView view = (WebShareContentView) this.payload;
                view.setBoard((ChartPoint) first);
                view.refresh();
                return Unit.INSTANCE;
            }
            case 17:
            case 18:
            case 22: {
                // A failed load leaves the rows as they are and says so; no rows at all (no
                // stored entry yet) show an empty list.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                if (second != null) {
                    fragment.showLoadError((Error) second);
                } else {
                    fragment.applyItems(first != null ? (List) first : Collections.emptyList());
                }
                return Unit.INSTANCE;
            }
            case 19: {
                // The box hands its new state on to the row's selection, with the row itself.
                CheckableHolder holder = (CheckableHolder) this.payload;
                SelectionState selection = holder.selection;
                if (selection != null) {
                    selection.clickHandler.invoke(selection.holder, first);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                // The fragment keeps the adapter positions of the checked rows; bind reads them back
                // to show each box.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                Integer position = ((CheckableHolder) first).getAdapterPosition();
                if ((Boolean) second) {
                    fragment.selectedItems.add(position);
                } else {
                    fragment.selectedItems.remove(position);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                // Icons load on a worker thread; the activity takes the result on its own thread,
                // as a download error (TaskRunner 20) or the chosen icon (21, null for none).
                Activity activity = (Activity) this.payload;
                activity.runOnUiThread(second != null
                        ? new TaskRunner(activity, 20, second)
                        : new TaskRunner(activity, 21, first));
                return Unit.INSTANCE;
            }
            case 26: {
                // No desktop record yet (or a failed read) leaves the container with no boards.
                BoardContainerView container = (BoardContainerView) this.payload;
                container.setBoards(first != null
                        ? new ArrayList(((CachedList) first).getList())
                        : Collections.emptyList());
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActionCallback kind " + this.kind + " is not written");
        }
    }
}
