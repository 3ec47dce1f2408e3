/*
 * Checks the edit mode of the shown board with one scenario. It launches the main activity, waits
 * for the seeded six items, turns on edit mode, and starts a drag on the first item by moving past
 * the dead zone. It then cancels the gesture and presses done, checking that edit mode ends, no
 * dialog appears and the board still holds six links.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.priteria.multitimer.OnTheBoard.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.board.view.BoardContainerView;
import app.board2.BoardView2;
import app.board2.InstrumentItemView;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;

/** Editing the shown board from its menu: items are dragged, and done stores the board. */
@RunWith(RobolectricTestRunner.class)
public class BoardEditTest {

    /**
     * The Robolectric application, used to build the launcher intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Event with both its down time and its event time set to now, with no meta state; each call
     * is a separate, freshly obtained event.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void cancelledDragLetsTheItemGoAndDoneStoresTheBoard() throws InterruptedException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the posted startup work so the law1 fragment and its board exist.
        ShadowLooper.idleMainLooper();
        BoardContainerView board = (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
        waitUntil(() -> board.boardView.concreteView != null
                && ((BoardView2) board.boardView.concreteView).canvas.getAllItems().size() == 6);
        BoardView2 view = (BoardView2) board.boardView.concreteView;

        shadowOf(activity).clickMenuItem(R.id.board_edit);
        // The options item switches both the container's editable flag and the board's editBoard.
        assertTrue(board.boardView.editable);
        assertTrue(view.editBoard != null);

        // A finger on the first item that moves past the dead zone starts dragging it.
        InstrumentItemView item = view.canvas.getAllItems().get(0);
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        view.onTouch(view, touch(MotionEvent.ACTION_DOWN, x, y));
        // A 40-pixel move on both axes is taken here to be past the dead zone; the item is then
        // flagged interactive.
        view.onTouch(view, touch(MotionEvent.ACTION_MOVE, x + 40, y + 40));
        assertTrue(item.interactive);
        // A cancelled gesture lets every dragged item go (DispatchLambda case 15).
        view.onTouch(view, touch(MotionEvent.ACTION_CANCEL, x + 40, y + 40));
        assertFalse(item.interactive);

        // Done stores the board on the desktop (DispatchLambda case 14) and drops the copy kept
        // for cancelling.
        shadowOf(activity).clickMenuItem(R.id.done);
        // editable drops right after the click, while editBoard is only cleared once the store has
        // answered, so the second check waits.
        assertFalse(board.boardView.editable);
        waitUntil(() -> view.editBoard == null);
        assertNull(ShadowDialog.getLatestDialog());
        // The board still lists the six seeded links after the save.
        assertEquals(6, view.board.getBoards().size());
    }
}
