/*
 * Robolectric tests of the main screen, each launching `MainActivity` from the launcher intent
 * through `launch` and driving it by menu clicks, drawer rows and dialogs. `addBoard` adds a new
 * board through the drawer's editing mode and switches to it, `addInstrument` picks a row in the
 * add-instrument dialog, and `countInstruments` counts instrument views on the board.
 * `nextStarted` takes one started activity off the queue, so tests call it to drop the launch's
 * own start before checking what a click opens. The tutorial tests build `TutorialActivity`
 * directly and step it by taps on its dial.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.priteria.multitimer.OnTheBoard.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.tutorial.TutorialActivity;
import com.priteria.multitimer.use.ui.scene.tutorial.TutorialTimerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.board.view.BoardContainerView;
import app.board.view.InfoFragment;
import app.board2.InstrumentItemView;
import app.dialogs.InstructionPresets;
import app.drawer.NavDrawer;
import app.links.GeometryLinkList;
import app.links.StoredBoard;
import app.view.ItemView;
import instrument.ui.InstrumentItem;
import instrument.ui.InstrumentsDialogView;

/** The main screen's jobs, each started from the launcher as a device starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // `setup()` runs the full create, start and resume sequence, and the idle lets posted
        // startup work run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Lays a view out at a fixed 800 by 1600, enough for recycler views to create their visible
     * rows.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1600);
    }

    /** Clicks the row at position, as a finger on the list would. */
    private static void clickRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static BoardContainerView board(MainActivity activity) {
        return (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
    }

    /**
     * Counts each `InstrumentItemView` once without looking inside it, so views nested in an
     * instrument are not counted again.
     */
    private static int countInstruments(View view) {
        if (view instanceof InstrumentItemView) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countInstruments(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /**
     * Takes the next started activity off the queue and returns its class name, or null when
     * nothing more was started.
     */
    private static String nextStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent.getComponent().getClassName() : null;
    }

    /**
     * The drawer's "add" row, shown while the board list is edited (a paid feature, so the test
     * switches editing on itself), stores a new board; a click on its row then shows it.
     */
    static StoredBoard addBoard(MainActivity activity) throws InterruptedException {
        NavDrawer drawer = activity.getMenuViewController();
        // With editing on, the list ends with an add row, so the last position is the add row.
        drawer.boards.setEditing(true);
        RecyclerView list = activity.findViewById(R.id.boards_list);
        // The desktop seeds its first board on a fresh install; the drawer lists it once loaded.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        int before = list.getAdapter().getItemCount();
        // Traced for a fresh install: the seeded board and the add row give 2 rows, clicking row 1
        // adds a board and makes 3; with editing off again the add row goes, leaving 2 rows with
        // the new board at row 1.
        clickRow(list, before - 1);
        waitUntil(() -> list.getAdapter().getItemCount() == before + 1);
        drawer.boards.setEditing(false);
        clickRow(list, before - 1);
        // Clicking the new board's row switches the board view to it; the method returns the board
        // once it is current.
        waitUntil(() -> board(activity).getCurrentBoard() != null);
        return (StoredBoard) board(activity).getCurrentBoard();
    }

    /** Opens the add-instrument dialog from the board's menu and picks the row at position. */
    private Object addInstrument(MainActivity activity, int position) throws InterruptedException {
        // Kept so the wait below ends only when a new dialog is shown.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.add_instrument);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // A dialog with no recycler view is returned as it is; the quota test expects this once
        // the free limit is reached.
        if (list == null) {
            return dialog;
        }
        InstrumentsDialogView view = (InstrumentsDialogView) list.getParent().getParent();
        // The picked model is read before the click, so callers get it even when the click adds
        // nothing.
        Object picked = ((InstrumentItem) view.instruments.get(position)).instrument;
        clickRow(list, position);
        return picked;
    }

    @Test
    public void firstStartRunsStartupOnceAndOpensTutorial() {
        MainActivity first = launch();
        // The startup block writes these values once, on the first start of the app.
        SharedPreferences versions = context.getSharedPreferences("q3bu", Context.MODE_PRIVATE);
        assertEquals(1L, versions.getLong("ax4g", 0));
        assertEquals(1L, versions.getLong("ml7x", 0));
        assertEquals("1.0", versions.getString("mh7z", null));
        assertEquals(1, context.getSharedPreferences("uc1y", 0).getInt("jlr3", 0));
        // The first launch starts the tutorial.
        assertEquals(TutorialActivity.class.getName(), nextStarted(first));

        // Another activity in the same process counts a launch but skips the startup block.
        launch();
        assertEquals(1L, versions.getLong("ax4g", 0));
        assertEquals(2, context.getSharedPreferences("uc1y", 0).getInt("jlr3", 0));
    }

    /** The tutorial, gone on from its start page to the working timer. */
    private static TutorialActivity openTutorialDial() {
        // Built without an intent, and the start button is clicked so the dial is showing before
        // the tests tap it.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.start_button).performClick();
        ShadowLooper.idleMainLooper();
        return tutorial;
    }

    @Test
    public void tutorialDialKeepsTheStepNameWhileTheTimerRuns() throws InterruptedException {
        TutorialActivity tutorial = openTutorialDial();
        TutorialTimerView dial = tutorial.findViewById(R.id.timer_view);
        // One tap then one passed second: the dial must still show the step's name, not the
        // running time.
        OnTheBoard.tap(dial.cardView);
        OnTheBoard.passSecond();
        assertEquals(context.getString(R.string.lf4u), ((ItemView) dial.cardView.content).getName());
    }

    @Test
    public void tutorialGoesFromItsLastStepToTheClosingPage() throws InterruptedException {
        TutorialActivity tutorial = openTutorialDial();
        TutorialTimerView dial = tutorial.findViewById(R.id.timer_view);
        // Three taps and a RESET from the popup bring the tutorial to the step whose title is
        // checked below.
        OnTheBoard.tap(dial.cardView);
        OnTheBoard.tap(dial.cardView);
        OnTheBoard.tap(dial.cardView);
        OnTheBoard.popupAction(dial.cardView, InstructionPresets.RESET);
        assertEquals(context.getString(R.string.vwg7), ((TextView) tutorial.findViewById(R.id.title)).getText().toString());

        // The next action on the dial completes the last step, and the closing page follows.
        OnTheBoard.tap(dial.cardView);
        ShadowLooper.idleMainLooper();
        tutorial.findViewById(R.id.close_button).performClick();
        assertTrue(tutorial.isFinishing());
        // Closing the tutorial stores a completed flag in its preferences.
        assertTrue(context.getSharedPreferences("nz67", 0).getBoolean("st7r", false));
    }

    @Test
    public void drawerAddsBoardsAndSwitchesBetweenThem() throws InterruptedException {
        MainActivity activity = launch();
        StoredBoard first = addBoard(activity);
        StoredBoard second = addBoard(activity);
        assertTrue(first.getRecordId() != null && !first.getRecordId().equals(second.getRecordId()));
        RecyclerView list = activity.findViewById(R.id.boards_list);
        // The seeded board stays at the top; the two new boards are the last rows.
        clickRow(list, list.getAdapter().getItemCount() - 2);
        waitUntil(() -> board(activity).getCurrentBoard() != null
                && first.getRecordId().equals(((StoredBoard) board(activity).getCurrentBoard()).getRecordId()));
        // Switching boards leaves the screen state at 1.
        assertEquals(1, activity.getScreenState());
    }

    @Test
    public void addInstrumentOffersEveryKindUpToTheFreeQuota() throws InterruptedException {
        MainActivity activity = launch();
        addBoard(activity);
        nextStarted(activity);
        int kinds = -1;
        int onBoard = 0;
        // Cycles through rows 0 to 8 until 12 instruments are on the board; paid kinds add
        // nothing, so the loop runs more than 12 times.
        for (int position = 0; onBoard < 12; position++) {
            Object picked = addInstrument(activity, position % 9);
            if (picked instanceof timer3.TimerContract) {
                // A paid kind opens the purchase screen for a free user and adds nothing.
                assertEquals(MultiTimerProActivity.class.getName(), nextStarted(activity));
            } else {
                onBoard++;
                // Copied to a final local so the polling lambda can read this iteration's count.
                int expected = onBoard;
                waitUntil(() -> countInstruments(board(activity)) == expected);
            }
        }
        // The thirteenth instrument is past the free quota: the purchase dialog opens instead.
        Object shown = addInstrument(activity, 0);
        assertTrue(shown instanceof Dialog);
        // The refused add leaves the board at 12 instruments.
        assertEquals(12, countInstruments(board(activity)));
    }

    @Test
    public void renameBoardStoresTheNewName() throws InterruptedException {
        MainActivity activity = launch();
        StoredBoard board = addBoard(activity);
        shadowOf(activity).clickMenuItem(R.id.board_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_edit)).setText("Kitchen");
        dialog.findViewById(R.id.done_button).performClick();
        waitUntil(() -> "Kitchen".equals(((StoredBoard) board(activity).getCurrentBoard()).getName()));
        // The current board keeps its record id after the rename, so the name changed on the same
        // board.
        assertEquals(board.getRecordId(), ((StoredBoard) board(activity).getCurrentBoard()).getRecordId());
    }

    @Test
    public void changeLayoutOffersFlexibleLayoutAsPromotion() throws InterruptedException {
        MainActivity activity = launch();
        addBoard(activity);
        shadowOf(activity).clickMenuItem(R.id.change_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a free user the flexible layout option is hidden and its promotion row is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.flexible_view).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.flexible_view_promo).getVisibility());
    }

    @Test
    public void layoutChoiceIsStoredWithTheBoard() throws Exception {
        // The purchase is restored before launch so the flexible layout option can be picked.
        OnTheBoard.restoreOneTimePurchase(context);
        MainActivity activity = launch();
        waitUntil(() -> board(activity).getCurrentBoard() != null);
        shadowOf(activity).clickMenuItem(R.id.change_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.flexible_view).performClick();
        // A second launch reads the board back from storage, so the geometry map shows that the
        // choice was saved.
        MainActivity again = launch();
        waitUntil(() -> board(again).getCurrentBoard() != null
                && ((StoredBoard) board(again).getCurrentBoard()).getMap() instanceof GeometryLinkList);
    }

    @Test
    public void undoHasThreeFreeUses() {
        MainActivity activity = launch();
        nextStarted(activity);
        // Each of the first three undos starts no activity.
        for (int i = 0; i < 3; i++) {
            shadowOf(activity).clickMenuItem(R.id.cancel_action);
            assertEquals(null, nextStarted(activity));
        }
        assertEquals("Undo", shadowOf(activity).getOptionsMenu().findItem(R.id.cancel_action).getTitle().toString());
        // The undo counter in preferences reaches 3 after the three free uses.
        assertEquals(3, context.getSharedPreferences("lu2l", 0).getInt("r0hr", 0));
        // A fourth undo opens the purchase screen.
        shadowOf(activity).clickMenuItem(R.id.cancel_action);
        assertEquals(MultiTimerProActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void deleteBoardRemovesItFromTheDrawer() throws InterruptedException {
        MainActivity activity = launch();
        addBoard(activity);
        RecyclerView list = activity.findViewById(R.id.boards_list);
        int rows = list.getAdapter().getItemCount();
        shadowOf(activity).clickMenuItem(R.id.delete_board);
        // Clicking the confirm dialog's button_2 deletes the board; the drawer then lists one row
        // fewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_2).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == rows - 1);
    }

    @Test
    public void deletingTheLastBoardEmptiesTheScreen() throws InterruptedException {
        MainActivity activity = launch();
        waitUntil(() -> board(activity).getCurrentBoard() != null);
        shadowOf(activity).clickMenuItem(R.id.delete_board);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_2).performClick();
        // With no board left the board view has no concrete view, and the title falls back to the
        // app name.
        waitUntil(() -> board(activity).boardView.concreteView == null);
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void exportAndWebShareOpenTheirDialogs() throws InterruptedException {
        MainActivity activity = launch();
        addBoard(activity);
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.export);
        // Each menu item must show a new dialog; the second wait compares against the export
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog export = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.webshare);
        waitUntil(() -> ShadowDialog.getLatestDialog() != export);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void historyAndBoardEditingAreGatedForFreeUsers() {
        MainActivity activity = launch();
        nextStarted(activity);
        activity.findViewById(R.id.history_item).performClick();
        assertEquals(MultiTimerProActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.boards_edit).performClick();
        assertEquals(MultiTimerProActivity.class.getName(), nextStarted(activity));
        // Neither gated click puts the screen into state 2.
        assertTrue(activity.getScreenState() != 2);
    }

    @Test
    public void drawerOpensSettings() {
        MainActivity activity = launch();
        activity.findViewById(R.id.settings_item).performClick();
        ShadowLooper.idleMainLooper();
        // The settings row switches the screen to state 3 and puts an `InfoFragment` under the
        // board's tag.
        assertEquals(3, activity.getScreenState());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("law1") instanceof InfoFragment);
    }
}
