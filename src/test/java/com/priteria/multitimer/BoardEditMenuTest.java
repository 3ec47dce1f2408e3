package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.board.view.BoardContainerView;
import app.board2.BoardView2;
import app.board2.InstrumentItemView;
import app.desktop.DesktopManager;
import app.links.StoredBoard;
import app.widget.ClickDispatcher;
import functions.Operation;
import records.RecordId;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

/** An item's menu in board edit mode (ActionDispatchLambda kind 8), kept by done. */
@RunWith(RobolectricTestRunner.class)
public class BoardEditMenuTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    private static View findAction(View view, Object action) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof ClickDispatcher && ((ClickDispatcher) listener).argument == action) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAction(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The record as the desktop reads it back from its store. */
    private Object stored(RecordId id) throws InterruptedException {
        Object[] read = new Object[1];
        DesktopManager desktop = ((ApplicationContext) context).getDesktopManager().getValue();
        desktop.observeRecord(id, Looper.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object record, Object error) {
                read[0] = record;
                return null;
            }
        });
        waitUntil(() -> read[0] != null);
        return read[0];
    }

    @Test
    public void copyPutsANewInstrumentOfTheSameKindOnTheStoredBoard() throws InterruptedException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        BoardContainerView board = (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
        waitUntil(() -> board.boardView.concreteView != null
                && ((BoardView2) board.boardView.concreteView).canvas.getAllItems().size() == 6);
        BoardView2 view = (BoardView2) board.boardView.concreteView;
        shadowOf(activity).clickMenuItem(R.id.board_edit);

        // A finger held still on an item opens its menu.
        InstrumentItemView item = view.canvas.getAllItems().get(0);
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        waitUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        findAction(popup.getContentView(), BoardView2.ITEM_COPY).performClick();

        // The copy is stored under an id of its own, then shown on the board.
        waitUntil(() -> view.canvas.getAllItems().size() == 7);
        RecordId original = item.buildLink().recordId;
        RecordId copy = view.canvas.getAllItems().get(6).buildLink().recordId;
        assertNotEquals(original, copy);
        assertEquals(original.getFirstPart(), copy.getFirstPart());

        shadowOf(activity).clickMenuItem(R.id.done);
        waitUntil(() -> view.editBoard == null);
        StoredBoard saved = (StoredBoard) stored(view.board.getRecordId());
        assertEquals(7, saved.getBoards().size());
        assertNotNull(stored(copy));
    }
}
