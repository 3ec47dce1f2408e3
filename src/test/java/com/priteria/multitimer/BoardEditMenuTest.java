/*
 * Drives the long-press menu of an instrument on the seeded board while the board is in edit mode.
 * Each test launches the main activity and waits for the board fragment tagged law1 to show its
 * six instruments. It then turns on edit mode from the options menu, holds a finger on an item
 * until a popup appears, and clicks the popup row whose ClickDispatcher carries the wanted action.
 * After the canvas count changes, done ends edit mode, and the board is read back through the
 * desktop manager to check that copy, delete or move reached the store. The quota tests expect a
 * dialog instead of a thirteenth item.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static com.priteria.multitimer.OnTheBoard.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.board.view.BoardContainerView;
import app.board2.BoardView2;
import app.board2.InstrumentItemView;
import app.desktop.DesktopManager;
import app.desktop.RecordRepository;
import app.drawer.BoardItem;
import app.drawer.BoardListAdapter;
import app.drawer.NavDrawer;
import app.links.StoredBoard;
import app.ui.picker.TextResource;
import app.widget.ClickDispatcher;
import functions.Operation;
import kotlin.jvm.functions.Function1;
import records.RecordId;
import records.RecordRef;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

/** An item's menu in board edit mode (ActionDispatchLambda kind 8), kept by done. */
@RunWith(RobolectricTestRunner.class)
public class BoardEditMenuTest {

    /**
     * The Robolectric application; it is cast to ApplicationContext wherever a test needs the
     * desktop manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Depth-first walk that returns the first view whose click listener is a ClickDispatcher
     * carrying exactly this action object. The match is by identity (==), so the BoardView2 action
     * constants must be passed as they are. Null means no row matched, and the caller's
     * performClick then throws a NullPointerException.
     */
    private static View findAction(View view, Object action) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        // A view with no listener fails the instanceof test, but its children are still searched
        // below.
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

    /** The first action of a menu that is a board's name (the move menu's rows). */
    private static View findTextAction(View view) {
        // Same walk as findAction, but any TextResource argument matches, so the first board row
        // in view order wins; with a single other board there is only one candidate.
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof ClickDispatcher && ((ClickDispatcher) listener).argument instanceof TextResource) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTextAction(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The record as the desktop reads it back from its store. */
    private Object stored(RecordId id) throws InterruptedException {
        // The callback cannot assign a local, so a one-element array carries the record out of it.
        Object[] read = new Object[1];
        DesktopManager desktop = ((ApplicationContext) context).getDesktopManager().getValue();
        // The callback runs on the main looper; its error argument is ignored, so a read that
        // reports only an error never fills read[0].
        desktop.observeRecord(id, Looper.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object record, Object error) {
                read[0] = record;
                return null;
            }
        });
        // Returns only once a non-null record has arrived; the caller casts it to the type it
        // expects.
        waitUntil(() -> read[0] != null);
        return read[0];
    }

    private MainActivity launch() {
        // The app's own launcher intent, so the activity starts as it would from the home screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work that setup posted to the main looper before the fragments are looked up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The seeded board's view once its six instruments show. */
    private static BoardView2 seededBoard(MainActivity activity) throws InterruptedException {
        // The fragment tagged law1 hosts the shown board; its view is a BoardContainerView.
        BoardContainerView board = (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
        // Six is the seeded item count; the 5, 7 and 12 expected by the tests are counted from it.
        waitUntil(() -> board.boardView.concreteView != null
                && ((BoardView2) board.boardView.concreteView).canvas.getAllItems().size() == 6);
        return (BoardView2) board.boardView.concreteView;
    }

    /** Adds a board through the drawer's "add" row (as MainScreenTest.addBoard), staying on the shown one. */
    private static RecordId addBoard(MainActivity activity, BoardView2 shown) throws InterruptedException {
        // Edit mode in the drawer list brings the row that adds a board; the wait needs more than
        // one row before counting.
        NavDrawer drawer = activity.getMenuViewController();
        drawer.boards.setEditing(true);
        RecyclerView list = activity.findViewById(R.id.boards_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        int before = list.getAdapter().getItemCount();
        // Exact 800x1600 measure and layout make the RecyclerView bind its rows; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        // The last position is the add row, e.g. with 2 rows position 1 is clicked and the wait
        // expects 3.
        list.findViewHolderForAdapterPosition(before - 1).itemView.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == before + 1);
        drawer.boards.setEditing(false);
        // Returns the first listed board that is not the shown one, which is the added board when
        // only the seeded board existed; throws if every row is the shown board.
        for (BoardItem item : ((BoardListAdapter) list.getAdapter()).items) {
            if (!item.board.recordId.equals(shown.board.getRecordId())) {
                return item.board.recordId;
            }
        }
        throw new AssertionError("no added board");
    }

    /** A finger held still on the item in edit mode opens its menu. */
    private static PopupWindow openMenu(MainActivity activity, BoardView2 view, InstrumentItemView item) throws InterruptedException {
        // Centre of the item in the board view's coordinates, since getX and getY are relative to
        // the parent.
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no move or up, so the gesture stays a still finger.
        view.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by the long-press timeout runs the pending long-press work
        // that opens the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        waitUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /**
     * Copying adds a seventh item whose record id differs from the source but shares its first
     * part, and done stores both the seven links and the copy's own record.
     */
    @Test
    public void copyPutsANewInstrumentOfTheSameKindOnTheStoredBoard() throws InterruptedException {
        MainActivity activity = launch();
        BoardView2 view = seededBoard(activity);
        shadowOf(activity).clickMenuItem(R.id.board_edit);
        InstrumentItemView item = view.canvas.getAllItems().get(0);
        PopupWindow popup = openMenu(activity, view, item);
        findAction(popup.getContentView(), BoardView2.ITEM_COPY).performClick();

        // The copy is stored under an id of its own, then shown on the board.
        waitUntil(() -> view.canvas.getAllItems().size() == 7);
        // The source item's record id, read from the link the item builds.
        RecordId original = item.buildLink().recordId;
        // The copy is expected last, at index 6 after the six seeded items.
        RecordId copy = view.canvas.getAllItems().get(6).buildLink().recordId;
        assertNotEquals(original, copy);
        assertEquals(original.getFirstPart(), copy.getFirstPart());

        shadowOf(activity).clickMenuItem(R.id.done);
        // editBoard is cleared when the save that done starts has finished, so the store is read
        // only after that.
        waitUntil(() -> view.editBoard == null);
        StoredBoard saved = (StoredBoard) stored(view.board.getRecordId());
        assertEquals(7, saved.getBoards().size());
        assertNotNull(stored(copy));
    }

    /**
     * Deleting the first item leaves five links on the stored board, none of them pointing at the
     * deleted record; a second board exists during the test.
     */
    @Test
    public void deleteTakesTheItemOffTheStoredBoard() throws InterruptedException {
        MainActivity activity = launch();
        BoardView2 view = seededBoard(activity);
        addBoard(activity, view);
        shadowOf(activity).clickMenuItem(R.id.board_edit);
        InstrumentItemView item = view.canvas.getAllItems().get(0);
        RecordId deleted = item.buildLink().recordId;
        findAction(openMenu(activity, view, item).getContentView(), BoardView2.ITEM_DELETE).performClick();
        // 6 seeded items minus the deleted one.
        waitUntil(() -> view.canvas.getAllItems().size() == 5);

        shadowOf(activity).clickMenuItem(R.id.done);
        waitUntil(() -> view.editBoard == null);
        StoredBoard saved = (StoredBoard) stored(view.board.getRecordId());
        assertEquals(5, saved.getBoards().size());
        for (Object link : saved.getBoards()) {
            assertNotEquals(deleted, ((RecordRef) link).recordId);
        }
    }

    /**
     * Moving the first item through the second menu takes it off the shown board (6 to 5) and
     * makes it the only link of the added board.
     */
    @Test
    public void moveTakesTheItemToTheOtherStoredBoard() throws InterruptedException {
        MainActivity activity = launch();
        BoardView2 view = seededBoard(activity);
        RecordId other = addBoard(activity, view);
        shadowOf(activity).clickMenuItem(R.id.board_edit);
        InstrumentItemView item = view.canvas.getAllItems().get(0);
        RecordId moved = item.buildLink().recordId;
        PopupWindow menu = openMenu(activity, view, item);
        findAction(menu.getContentView(), BoardView2.ITEM_MOVE).performClick();
        // The second menu offers every other board: here only the added one.
        waitUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != menu);
        View target = findTextAction(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        target.performClick();
        waitUntil(() -> view.canvas.getAllItems().size() == 5);

        shadowOf(activity).clickMenuItem(R.id.done);
        waitUntil(() -> view.editBoard == null);
        assertEquals(5, ((StoredBoard) stored(view.board.getRecordId())).getBoards().size());
        StoredBoard otherBoard = (StoredBoard) stored(other);
        // The added board starts empty, so after the move it holds exactly the moved link.
        assertEquals(1, otherBoard.getBoards().size());
        assertEquals(moved, ((RecordRef) otherBoard.getBoards().get(0)).recordId);
    }

    /**
     * Copies the first item until the board holds twelve, then checks that a thirteenth copy shows
     * a dialog and leaves the count at twelve.
     */
    @Test
    public void copyMeetsTheFreeQuota() throws InterruptedException {
        MainActivity activity = launch();
        BoardView2 view = seededBoard(activity);
        shadowOf(activity).clickMenuItem(R.id.board_edit);
        InstrumentItemView item = view.canvas.getAllItems().get(0);
        // A free board takes twelve instruments, as adding from the menu allows.
        while (view.canvas.getAllItems().size() < 12) {
            // Captured on each pass so the wait sees exactly one more item, e.g. 6 to 7, then 7 to
            // 8, up to 12.
            int before = view.canvas.getAllItems().size();
            findAction(openMenu(activity, view, item).getContentView(), BoardView2.ITEM_COPY).performClick();
            waitUntil(() -> view.canvas.getAllItems().size() == before + 1);
        }
        // The thirteenth opens the purchase dialog instead.
        Dialog before = ShadowDialog.getLatestDialog();
        // The latest dialog was captured just before, so the wait below only passes for a dialog
        // opened by this click.
        findAction(openMenu(activity, view, item).getContentView(), BoardView2.ITEM_COPY).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        OnTheBoard.settle();
        // The refused copy never reaches the canvas.
        assertEquals(12, view.canvas.getAllItems().size());
    }

    /**
     * Fills the added board with twelve links through the repository, then checks that moving an
     * item there shows a dialog and keeps all six items on the shown board.
     */
    @Test
    public void moveMeetsTheFreeQuotaOfTheOtherBoard() throws InterruptedException {
        MainActivity activity = launch();
        BoardView2 view = seededBoard(activity);
        RecordId other = addBoard(activity, view);
        // The other board is full: twelve links, stored as the app stores a board.
        Object link = view.board.getBoards().get(0);
        // The first link of the shown board is reused for all twelve entries; the flag becomes
        // true only once the save callback has run on the main looper.
        boolean[] stored = new boolean[1];
        ((ApplicationContext) context).getDesktopManager().getValue().execute((Function1<RecordRepository, Object>) repo -> {
            StoredBoard full = (StoredBoard) repo.resolveRecord(other);
            // nCopies yields a list of the same link twelve times, enough to reach the count of
            // twelve.
            full.getMap().setItems(Collections.nCopies(12, link));
            repo.saveRecord(full);
            return null;
        }, Looper.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object value, Object error) {
                // The assignment sets the flag and also serves as the callback's return value.
                return stored[0] = true;
            }
        });
        // The save must be done before edit mode starts so the move sees the board as full.
        waitUntil(() -> stored[0]);
        shadowOf(activity).clickMenuItem(R.id.board_edit);
        PopupWindow menu = openMenu(activity, view, view.canvas.getAllItems().get(0));
        findAction(menu.getContentView(), BoardView2.ITEM_MOVE).performClick();
        waitUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != menu);
        Dialog before = ShadowDialog.getLatestDialog();
        findTextAction(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The item stays put: the six seeded items remain on the canvas.
        assertEquals(6, view.canvas.getAllItems().size());
    }
}
