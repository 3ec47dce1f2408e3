/*
 * Builds and shows a popup of actions anchored at an instrument item on a board, with the
 * constructor's index choosing the variant. With index 0 it receives a list of boards and leaves
 * out the board the owner currently shows, matched by id. Each remaining board becomes a text
 * action tagged with a size, and a BoardUploader gets the action-to-board map to handle the click.
 * Any other index receives a count and offers copy and move, plus delete when the count is above
 * one, with clicks dispatched through ActionDispatchLambda.
 */
package app.board2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chart2.ChartPoint;
import app.dispatch2.ActionDispatchLambda;
import app.helpers.AppUtilsKt;
import app.links.BoardState;
import app.links.StoredBoard;
import app.notice.BoardUploader;
import app.popup.ActionPopupView;
import app.ui.picker.TextResource;
import functions.Consumer;
import lambdas.BaseCallback;
import model.TransactionalEntity;
import records.RecordRef;
import util.Checks;

public final class BoardActionHandler
extends BaseCallback
implements Consumer {

    /**
     * Selects the branch in invoke: 0 expects a List of boards as the argument, and any other
     * value expects a Number.
     */
    public final int index;
    public final BoardView2 owner;
    public final InstrumentItemView  target;

    public BoardActionHandler(BoardView2 owner, InstrumentItemView target, int index) {
        super(1);
        this.index = index;
        this.owner = owner;
        this.target = target;
    }

    @Nullable
    @Override
    public final Object invoke(@NonNull Object p1) {
        // This same value is returned by both branches; the popup it shows is the real effect of
        // the call.
        Object result = yd.i_2.a;

        BoardView2 owner = this.owner;
        InstrumentItemView target = this.target;

        switch (index) {
            case 0:
                List boards;

                boards = (List)p1;

                ArrayList actions = new ArrayList();

                Map actionMap = new HashMap();
                for (ChartPoint board : (List<ChartPoint>)boards) {
                    ChartPoint p = board;
                    String id = ((TransactionalEntity) p).entity.getOrCreateId();
                    TransactionalEntity p_0 = owner.board;
                    // Skips the board whose id equals the id of the board the owner shows, so only
                    // other boards are offered; with no owner board the id is compared against
                    // null.
                    if (Checks.areEqual(id, p_0 != null ? p_0.entity.getOrCreateId() : null)) continue;
                    StoredBoard board0 = (StoredBoard) p;

                    // action

                    String boardName = (String) board0.getName();
                    Object action = new TextResource(boardName);
                    ((TextResource) action).tag = board0.getBoards().size();

                    actions.add(action);

                    // actionMap

                    actionMap.put(action, new RecordRef((ChartPoint) board0));
                }

                // popup

                Context context = owner.getContext();
                ActionPopupView popup = new ActionPopupView(context);

                popup.setIconActions(actions);
                // The listener gets the map, the popup and both views, so it can resolve the
                // chosen board and act on the popup it came from.
                popup.setOnActionClickListener(new BoardUploader(owner, target, actionMap, popup, 2));
                // Both branches anchor the popup at the target item rather than at the owner.
                AppUtilsKt.showPopupAt(popup, 1, target);
                break;
            default:
                int count = ((Number)p1).intValue();

                Context context2 = owner.getContext();
                ActionPopupView popup2 = new ActionPopupView(context2);

                // A count of 3 gives copy, delete and move, while a count of 1 gives only copy and
                // move.
                if (count > 1) {
                    popup2.setIconActionsArray(BoardView2.ITEM_COPY, BoardView2.ITEM_DELETE, BoardView2.ITEM_MOVE);
                } else {
                    popup2.setIconActionsArray(BoardView2.ITEM_COPY, BoardView2.ITEM_MOVE);
                }
                popup2.setOnActionClickListener(new ActionDispatchLambda(owner, target, popup2, 8));

                AppUtilsKt.showPopupAt(popup2, 1, target);
                break;
        }
        return result;
    }
}
