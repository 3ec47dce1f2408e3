/*
 * Robolectric tests that add one instrument of a given kind to the main screen's board, open its
 * editor, drive the editor's fields and sub-screens, and check that the saved values reach the
 * board. `launch` builds `MainActivity` and waits for a current board, then `addKind` picks a kind
 * in the add dialog and `openEditor` builds the editor activity from the intent the EDIT action
 * started. Each sub-screen is built by `startedFrom`, which records its start intent in
 * `startIntents`, and `returnTo` later reads that intent back to hand the screen's result to its
 * host. So a screen must come from `startedFrom` before it is passed to `returnTo`.
 * `saveAndWaitForBoard` ends each flow by clicking Done and polling the board until the shown
 * instrument matches a predicate.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.priteria.multitimer.OnTheBoard.waitUntil;
import static org.robolectric.Shadows.shadowOf;
import static com.priteria.multitimer.OnTheBoard.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;
import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;
import com.priteria.multitimer.use.ui.insteditor.base.alert.RepeatsActivity;
import com.priteria.multitimer.use.ui.insteditor.base.note.NoteActivity;
import com.priteria.multitimer.use.ui.insteditor.buttons.MTButtonsItemActivity;
import com.priteria.multitimer.use.ui.insteditor.clock.TimeZoneActivity;
import com.priteria.multitimer.use.ui.insteditor.countdown.TimeValueActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntriesActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntryActivity;
import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;
import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.board.view.BoardContainerView;
import app.board.view.BoardFragment;
import app.colordialog.ColorDialogView;
import app.countdown.editor.CountdownEditorFragment;
import app.daldarix.DaldaRixFragment;
import app.dialog.DurationDialogView;
import app.dialog.NumberDialogView;
import app.dialogs.InstructionPresets;
import app.dispatch2.ActionDispatchLambda;
import app.duration.Duration;
import app.editor.buttons.ButtonsEditorFragment;
import app.helpers.AppUtilsKt;
import app.icons.Resource;
import app.editor.IntervalRowView2;
import app.editor.RepeatsRowView;
import app.model3.IntervalTimer;
import app.rules.RuleSet;
import app.rules.RuleViewModel;
import app.screen.WakeMode;
import app.timer.TimerData;
import app.timer.TimerEntity;
import app.timer.editor.CountUpEditorFragment;
import app.timer.editor2.PomodoroEditorFragment;
import automation.ColoredGroup;
import color.ArgbColor;
import color.ColorPalette;
import events.Instance;
import instrument.ui.InstrumentItem;
import instrument.ui.InstrumentsDialogView;
import model.TransactionalEntity;
import records.RecordIdHolder;
import timer3.Timer;
import timer3.TimerList;
import ui.intervaltimer.editor.IntervalTimerEditorFragment;
import w1.StandInBillingService;

/**
 * Each kind's editor and its sub-screens, reached from the main screen: an instrument picked in
 * the board's add dialog, its popup's EDIT opens the editor, each sub-screen is started as the
 * device would start it and its result handed back, and Done's save shows on the board.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorKindsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private BoardFragment board;
    /**
     * Maps each screen built by `startedFrom` to the intent that started it; `returnTo` hands this
     * intent back with the result, so a screen not built through `startedFrom` would pass null
     * here.
     */
    private final Map<Activity, Intent> startIntents = new HashMap<>();

    @Before
    public void launch() throws InterruptedException {
        // Starts the main screen from the app's launcher intent, as a device start would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // `setup()` runs create, start and resume, so the board fragment exists once it returns.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        board = (BoardFragment) main.getSupportFragmentManager().findFragmentByTag("law1");
        // The board is loaded off the main thread, so the test polls until the container has a
        // current board before anything is added.
        waitUntil(() -> ((BoardContainerView) board.getView()).getCurrentBoard() != null);
        // Takes the activity started during launch off the queue, so the next
        // `getNextStartedActivity` call in `openEditor` returns the editor's intent rather than
        // this earlier one.
        shadowOf(main).getNextStartedActivity();
    }


    /** Picks the kind (its record key prefix) in the board's add dialog and waits until the board shows it. */
    private Instance addKind(String kind) throws InterruptedException {
        // Keeps the dialog shown before the menu click, so the wait below ends only when a new
        // dialog has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(main).clickMenuItem(R.id.add_instrument);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // The recycler view sits two levels below the dialog's `InstrumentsDialogView`, whose
        // `instruments` list gives the model behind each row.
        InstrumentsDialogView view = (InstrumentsDialogView) list.getParent().getParent();
        for (int position = 0; position < view.instruments.size(); position++) {
            Instance picked = (Instance) ((InstrumentItem) view.instruments.get(position)).instrument;
            // Rows are matched on the first segment of their record id; the first matching row is
            // clicked and the loop returns at once.
            if (picked.getRecordId().firstSegment().equals(kind)) {
                clickRow(list, position);
                waitUntil(() -> find(board.getView(), picked.getRecordId()) != null);
                return picked;
            }
        }
        // Reached only when no row in the dialog has a record id starting with the kind.
        throw new AssertionError("no " + kind);
    }

    /** The instrument as the board shows it now. */
    private Instance shown(Instance instrument) {
        MTInstrumentView host = find(board.getView(), instrument.getRecordId());
        // Returns null while the board has no view for the record id, so predicates built on it
        // keep polling instead of failing.
        return host == null ? null : host.concreteView.getInstrument();
    }

    /** Opens the instrument's editor as its popup's EDIT action does, and waits for its kind's editor. */
    private MTInstrumentEditorActivity openEditor(Instance instrument) throws InterruptedException {
        MTInstrumentView host = find(board.getView(), instrument.getRecordId());
        // Dispatches EDIT on the instrument's own view, which starts the editor activity on the
        // main screen.
        new ActionDispatchLambda(host.concreteView, instrument, null, 9).invoke(InstructionPresets.EDIT);
        Intent intent = shadowOf(main).getNextStartedActivity();
        MTInstrumentEditorActivity editor = Robolectric.buildActivity(MTInstrumentEditorActivity.class, intent).setup().get();
        // The editor's fragment and its view may not exist right after `setup()`, so this polls
        // until both do before a test touches the fields.
        waitUntil(() -> editor.editorFragment != null && editor.editorFragment.getView() != null);
        return editor;
    }

    /**
     * Clicks Done, checks that the editor finishes, then polls until the board's current copy of
     * the instrument passes `shows`. The passed instrument only supplies the record id; the
     * predicate sees the board's copy, fetched afresh on each poll.
     */
    private void saveAndWaitForBoard(MTInstrumentEditorActivity editor, Instance instrument, Predicate<Instance> shows)
            throws InterruptedException {
        editor.findViewById(R.id.done_button).performClick();
        assertTrue(editor.isFinishing());
        waitUntil(() -> shown(instrument) != null && shows.test(shown(instrument)));
    }

    /** The screen the host started for a result, as the device would start it. */
    private <T extends Activity> T startedFrom(Activity host, Class<T> type) throws InterruptedException {
        // Robolectric lists every start of the app here: earlier ones are passed over. Some
        // screens open once the desktop has answered on its own thread.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            started[0] = shadowOf(host).getNextStartedActivityForResult();
            // Skips starts whose target class is not the wanted type, so a screen the host started
            // earlier for another purpose is not built by mistake.
            while (started[0] != null && !type.getName().equals(started[0].intent.getComponent().getClassName())) {
                started[0] = shadowOf(host).getNextStartedActivityForResult();
            }
            return started[0] != null;
        });
        // The screen is built from the very intent the host started, so its extras match what the
        // host sent.
        T screen = Robolectric.buildActivity(type, started[0].intent).setup().get();
        startIntents.put(screen, started[0].intent);
        return screen;
    }

    /** Leaves the screen (back, unless it finished itself) and hands its result to the host. */
    private void returnTo(Activity host, Activity screen) throws InterruptedException {
        // A screen that finished itself (for example by a pick) already has its result set, so
        // back is pressed only when it is still open.
        if (!screen.isFinishing()) {
            ((ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
        }
        assertTrue(screen.isFinishing());
        // Passes the recorded start intent, the screen's result code and its result data to the
        // host, as the system would on return.
        shadowOf(host).receiveResult(startIntents.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Lets the host's result handling, posted to the main looper, run before the test checks
        // the fields.
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 800 by 1600 so it creates view holders.
        // Without a layout, `findViewHolderForAdapterPosition` has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the row's click posted to the main looper before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clockEditorSavesNameAndTimeZone() throws Exception {
        Instance clock = addKind("pc5x");
        MTInstrumentEditorActivity editor = openEditor(clock);
        DaldaRixFragment fragment = (DaldaRixFragment) editor.editorFragment;
        // The name is set on the field directly; only the time zone goes through its own screen.
        fragment.nameView.setValue("Tokyo", true);
        fragment.timeZoneView.performClick();
        TimeZoneActivity zones = startedFrom(editor, TimeZoneActivity.class);
        // Filtering to the one zone id leaves it as the list's first row, so row 0 is the zone
        // clicked below.
        zones.filter("Asia/Tokyo");
        clickRow(zones.findViewById(R.id.recycler_view), 0);
        returnTo(editor, zones);
        // The field already holds the returned zone before Done, so the save below carries the
        // value the screen handed back.
        assertEquals("Asia/Tokyo", fragment.timeZoneView.getValue());
        // Both the name and the time zone stored on the timer entity must show on the board before
        // the wait ends.
        saveAndWaitForBoard(editor, clock, shown -> "Tokyo".equals(shown.getName())
                && "Asia/Tokyo".equals(((TimerData) ((TimerEntity) shown).entity).timeZone));
    }

    @Test
    public void iconsScreenReturnsTheChosenIcon() throws Exception {
        Instance clock = addKind("pc5x");
        MTInstrumentEditorActivity editor = openEditor(clock);
        DaldaRixFragment fragment = (DaldaRixFragment) editor.editorFragment;
        fragment.iconView.performClick();
        IconsActivity icons = startedFrom(editor, IconsActivity.class);
        GridView grid = icons.findViewById(R.id.grid_view);
        // Cell 0 stands for "no icon"; the bundled icons follow.
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        // Picking a cell finishes the icons screen by itself, so the test waits for that before
        // handing the result back.
        waitUntil(icons::isFinishing);
        returnTo(editor, icons);
        Resource icon = fragment.iconView.getValue();
        assertNotNull(icon);
        // Icons are compared by name, since the board's instrument carries its own icon object.
        saveAndWaitForBoard(editor, clock, shown -> shown.getIcon() != null && icon.getName().equals(shown.getIcon().getName()));
    }

    @Test
    public void colourDialogPicksAndKeepsTheColours() throws Exception {
        Instance clock = addKind("pc5x");
        MTInstrumentEditorActivity editor = openEditor(clock);
        DaldaRixFragment fragment = (DaldaRixFragment) editor.editorFragment;
        // The palette button opens the colour dialog, found below as the latest dialog shown.
        fragment.colorView.findViewById(R.id.palette_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // `findView` walks the dialog's decor view depth first to reach the `ColorDialogView`
        // inside it.
        ColorDialogView colours = (ColorDialogView) findView(dialog.getWindow().getDecorView(), ColorDialogView.class);
        RecyclerView collection = colours.collection.findViewById(R.id.recycler_view);
        // Clicking row 2 selects the third colour; the same index in `possibleColors` gives the
        // colour that selection stands for.
        clickRow(collection, 2);
        ArgbColor picked = (ArgbColor) colours.collection.possibleColors.get(2);
        // The picked colour leaves the collection and Done keeps the rest as the user's colours.
        colours.removeButton.performClick();
        dialog.findViewById(R.id.done_button).performClick();
        // Done sets the selected colour on the editor's field even though it was just removed from
        // the collection.
        assertEquals(picked, fragment.colorView.getValue());
        assertFalse(fragment.colorView.colors.contains(picked));
        // The colours kept by the field must equal what was stored as the user's custom colours.
        assertEquals(fragment.colorView.colors, ColorPalette.loadCustomColors(context));
        // On the board the chosen colour shows as the instrument's status.
        saveAndWaitForBoard(editor, clock, shown -> picked.equals(shown.getStatus()));
    }

    @Test
    public void countdownEditorTimeAlertRepeatsAndNote() throws Exception {
        Instance countdown = addKind("g5vs");
        MTInstrumentEditorActivity editor = openEditor(countdown);
        CountdownEditorFragment fragment = (CountdownEditorFragment) editor.editorFragment;

        fragment.timeView.performClick();
        TimeValueActivity time = startedFrom(editor, TimeValueActivity.class);
        // Sets 25 minutes on the time screen; the save check below expects the same duration.
        time.durationView.setDuration(new Duration(25, TimeUnit.MINUTES), true);
        returnTo(editor, time);

        fragment.alertView.performClick();
        AlertActivity alert = startedFrom(editor, AlertActivity.class);
        // A property row's title comes from its layout (theme.ThemeAttrs): the switch has its label.
        assertEquals(alert.getString(R.string.lbl_vibration), alert.vibrationView.getTitle());
        alert.vibrationView.setValue(true, true);
        alert.repeatsView.performClick();
        // Repeats is started from the alert screen, not the editor, so its result goes back to the
        // alert screen and must return before the alert returns to the editor.
        RepeatsActivity repeats = startedFrom(alert, RepeatsActivity.class);
        repeats.findViewById(R.id.repeats_3).performClick();
        returnTo(alert, repeats);
        // The repeats_3 choice comes back as a repeats value of 3 on the alert screen's row.
        assertEquals(3, alert.repeatsView.getValue());
        returnTo(editor, alert);

        fragment.noteView.performClick();
        NoteActivity note = startedFrom(editor, NoteActivity.class);
        note.textEdit.setText("Turn the oven off");
        returnTo(editor, note);
        assertEquals("Turn the oven off", fragment.noteView.getValue());

        // The saved controller must carry the 25-minute duration and a repeat rule with vibration
        // on and 3 in `getExtraMinutes`, taken from the repeats_3 choice.
        saveAndWaitForBoard(editor, countdown, shown -> {
            timer.TimerController saved = (timer.TimerController) shown;
            return new Duration(25, TimeUnit.MINUTES).equals(saved.getDuration())
                    && saved.getRepeatRule().getVibrate() && saved.getRepeatRule().getExtraMinutes() == 3;
        });
        // The note goes up with the board's web share.
        assertTrue(ShareTest.sharedData(main).contains("Turn the oven off"));
    }

    @Test
    public void durationAndNumberDialogsSetPomodoroTimes() throws Exception {
        Instance pomodoro = addKind("hz3x");
        MTInstrumentEditorActivity editor = openEditor(pomodoro);
        PomodoroEditorFragment fragment = (PomodoroEditorFragment) editor.editorFragment;
        // The old work time is kept so the test can prove the typed value differs from it.
        Duration before = fragment.workTimeView.getValue();

        fragment.workTimeView.performClick();
        DurationDialogView time = (DurationDialogView) findView(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), DurationDialogView.class);
        // Keys 4, then 5, then the minutes key type 45 minutes, which the assertion below checks.
        time.picker.findViewById(R.id.button_4).performClick();
        time.picker.findViewById(R.id.button_5).performClick();
        time.picker.findViewById(R.id.button_minutes).performClick();
        Duration typed = time.getValue();
        assertEquals(new Duration(45, TimeUnit.MINUTES), typed);
        assertNotEquals(before, typed);
        // Done on the duration dialog writes the typed value into the editor's field before the
        // save.
        time.findViewById(R.id.done_button).performClick();
        assertEquals(typed, fragment.workTimeView.getValue());

        // The cycle value is read as a `Number` and turned into an int, so the check holds
        // whatever numeric type the field holds.
        int cycle = ((Number) fragment.longBreakCycleView.getValue()).intValue();
        fragment.longBreakCycleView.performClick();
        NumberDialogView number = (NumberDialogView) findView(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberDialogView.class);
        // One press of increase raises the long-break cycle by exactly one.
        number.picker.findViewById(R.id.increase_button).performClick();
        number.findViewById(R.id.done_button).performClick();
        assertEquals(cycle + 1, ((Number) fragment.longBreakCycleView.getValue()).intValue());

        // The pomodoro's state must hold the typed work duration and the raised long-break
        // interval.
        saveAndWaitForBoard(editor, pomodoro, shown -> {
            app.timer2.TimerState state = (app.timer2.TimerState) ((TransactionalEntity) shown).entity;
            return typed.equals(state.workDuration) && state.longBreakInterval == cycle + 1;
        });
    }

    @Test
    public void countUpEditorAddsAnEntry() throws Exception {
        Instance countUp = addKind("s5lu");
        MTInstrumentEditorActivity editor = openEditor(countUp);
        CountUpEditorFragment fragment = (CountUpEditorFragment) editor.editorFragment;
        fragment.nameView.setValue("Reading", true);
        fragment.entriesView.performClick();
        EntriesActivity entries = startedFrom(editor, EntriesActivity.class);
        // The entry count before the add, against which the new entry is counted.
        int before = entries.mEntries.items.size();
        shadowOf(entries).clickMenuItem(R.id.add_entry);
        // The entry screen is started from the entries list, so its result goes back to the list,
        // not to the editor.
        EntryActivity entry = startedFrom(entries, EntryActivity.class);
        // Typed on the picker's keys, as a user enters a time.
        entry.durationView.findViewById(R.id.button_5).performClick();
        // A key press marks the entry as modified; this flag is checked before the entry screen
        // returns.
        assertTrue(entry.modified);
        returnTo(entries, entry);
        // The list rebuilds its rows on the desktop's thread.
        waitUntil(() -> entries.mEntries.items.size() == before + 1);
        // The entries list returns to the editor only once its own row count has grown, so the
        // editor receives the longer list.
        returnTo(editor, entries);
        saveAndWaitForBoard(editor, countUp, shown -> "Reading".equals(shown.getName())
                && ((timer2.ResultCallback) ((TransactionalEntity) shown).entity).intervals.size() == before + 1);
    }

    @Test
    public void countUpEntryDeleteTappedTwiceRemovesItOnce() throws Exception {
        MTInstrumentEditorActivity editor = openEditor(addKind("s5lu"));
        ((CountUpEditorFragment) editor.editorFragment).entriesView.performClick();
        EntriesActivity entries = startedFrom(editor, EntriesActivity.class);
        int before = entries.mEntries.items.size();
        shadowOf(entries).clickMenuItem(R.id.add_entry);
        EntryActivity entry = startedFrom(entries, EntryActivity.class);
        entry.durationView.findViewById(R.id.button_5).performClick();
        returnTo(entries, entry);
        waitUntil(() -> entries.mEntries.items.size() == before + 1);
        RecyclerView list = entries.mEntries.recyclerView;
        // Measured with unspecified specs and laid out at 1000 by 2000 so the rows exist as
        // children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The second tap comes before the list lays out again, on the row already removed.
        View delete = list.getChildAt(before).findViewById(R.id.delete_view);
        delete.performClick();
        delete.performClick();
        // After two taps on the same delete view, only the one added row has gone.
        assertEquals(before, entries.mEntries.items.size());
    }

    @Test
    public void intervalTimerEditorAddsAStageAndNote() throws Exception {
        // The interval timer is a paid kind: the test buys it from the billing stand-in first.
        OnTheBoard.restoreOneTimePurchase(context);

        Instance interval = addKind("ok9y");
        MTInstrumentEditorActivity editor = openEditor(interval);
        IntervalTimerEditorFragment fragment = (IntervalTimerEditorFragment) editor.editorFragment;
        // The stage count is read from the freshly added instrument, before any edit.
        int stages = ((List) ((IntervalTimer) interval).intervals.c).size();
        fragment.nameView.setValue("Workout", true);
        // The editor's add button starts the stage screen for a new stage.
        editor.findViewById(R.id.intervals_add).performClick();
        MTIntervalTimerEntryActivity stage = startedFrom(editor, MTIntervalTimerEntryActivity.class);
        stage.nameView.setValue("Stretch", true);
        stage.durationView.setDuration(new Duration(45, TimeUnit.SECONDS), true);
        returnTo(editor, stage);

        fragment.noteView.performClick();
        NoteActivity note = startedFrom(editor, NoteActivity.class);
        note.textEdit.setText("Drink water");
        returnTo(editor, note);

        saveAndWaitForBoard(editor, interval, shown -> "Workout".equals(shown.getName())
                && ((List) ((IntervalTimer) shown).intervals.c).size() == stages + 1);
        assertTrue(ShareTest.sharedData(main).contains("Drink water"));
    }

    @Test
    public void intervalTimerEditorChangesAStage() throws Exception {
        OnTheBoard.restoreOneTimePurchase(context);
        Instance interval = addKind("ok9y");
        MTInstrumentEditorActivity editor = openEditor(interval);
        int stages = ((List) ((IntervalTimer) interval).intervals.c).size();
        // A stage row opens the stage screen; the stage it hands back takes the old one's place.
        findView(editor.findViewById(R.id.intervals_view), IntervalRowView2.class).performClick();
        MTIntervalTimerEntryActivity stage = startedFrom(editor, MTIntervalTimerEntryActivity.class);
        stage.nameView.setValue("Sprint", true);
        returnTo(editor, stage);
        saveAndWaitForBoard(editor, interval, shown -> {
            List now = (List) ((IntervalTimer) shown).intervals.c;
            // The count stays the same and stage 0 carries the new name, so the stage was replaced
            // rather than added.
            return now.size() == stages && "Sprint".equals(((Timer) now.get(0)).name);
        });
    }

    @Test
    public void intervalTimerEditorKeepsAGroupsNewRepeatCount() throws Exception {
        OnTheBoard.restoreOneTimePurchase(context);
        Instance interval = addKind("ok9y");
        MTInstrumentEditorActivity editor = openEditor(interval);
        // The new timer's second item is a group; its count row sets how often it repeats.
        int repeats = ((TimerList) ((List) ((IntervalTimer) interval).intervals.c).get(1)).repeat;
        RecyclerView rows = editor.findViewById(R.id.intervals_view);
        // The rows are laid out so the group's count row exists as a child view before it is
        // searched for.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1600);
        // The first `RepeatsRowView` in the laid-out list opens the number dialog for the group's
        // repeat count.
        findView(rows, RepeatsRowView.class).performClick();
        NumberDialogView number = (NumberDialogView) findView(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberDialogView.class);
        // One press of increase raises the repeat count by one, which the save check expects at
        // item 1.
        number.picker.findViewById(R.id.increase_button).performClick();
        number.findViewById(R.id.done_button).performClick();
        saveAndWaitForBoard(editor, interval,
                shown -> ((TimerList) ((List) ((IntervalTimer) shown).intervals.c).get(1)).repeat == repeats + 1);
    }

    @Test
    public void buttonsEditorAddsAGroup() throws Exception {
        Instance buttons = addKind("he5b");
        MTInstrumentEditorActivity editor = openEditor(buttons);
        ButtonsEditorFragment fragment = (ButtonsEditorFragment) editor.editorFragment;
        // Groups held by the editor's controller before the add.
        int groups = fragment.itemsController.items.size();
        // The first child of the items toolbar's content starts the screen for a new item.
        fragment.itemsToolbar.contentView.getChildAt(0).performClick();
        MTButtonsItemActivity item = startedFrom(editor, MTButtonsItemActivity.class);
        item.getMTitleProp().setValue("Lights", true);
        returnTo(editor, item);
        // The controller holds the new group as soon as the item screen returns, before any save.
        assertEquals(groups + 1, fragment.itemsController.items.size());
        saveAndWaitForBoard(editor, buttons, shown -> {
            List sections = ((RuleSet) ((RuleViewModel) shown).entity).sections;
            // The new group is appended, so it sits at index `groups` in the saved sections and
            // carries the typed title.
            return sections != null && sections.size() == groups + 1
                    && "Lights".equals(((ColoredGroup) sections.get(groups)).title);
        });
    }

    @Test
    public void singleScreenShowsTheInstrumentAndGuardsTheScreen() throws Exception {
        Instance countdown = addKind("g5vs");
        MTInstrumentView host = find(board.getView(), countdown.getRecordId());
        // Dispatches SINGLE_VIEW on the instrument's view, which starts the single-instrument
        // screen on the main screen.
        new ActionDispatchLambda(host.concreteView, countdown, null, 9).invoke(InstructionPresets.SINGLE_VIEW);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<MTSingleActivity> controller = Robolectric.buildActivity(MTSingleActivity.class, intent).setup();
        MTSingleActivity single = controller.get();
        waitUntil(() -> single.instrumentLayout.concreteView != null && single.instrumentLayout.concreteView.getInstrument() != null);
        assertEquals(countdown.getRecordId(), ((RecordIdHolder) single.instrumentLayout.concreteView.getInstrument()).getRecordId());
        // Burn-in guard: the view moves while shown, and stops on pause.
        assertNotNull(single.screenBurnController.token);
        // The keep-screen choice "while the app is active" holds the screen on.
        SharedPreferences prefs = (SharedPreferences)
                ((ApplicationContext) context).getLazySettings().getValue().prefs.getValue();
        // The keep-screen setting is stored straight into the app's lazily loaded preferences, so
        // the screen reads it on its next update.
        prefs.edit().putString("p5wf", WakeMode.IF_ACTIVE_APP.key).commit();
        // The update is only scheduled; idling the looper for 2 seconds lets it run and set the
        // window flag.
        single.keepScreenController.scheduleUpdate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue((single.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Pausing must drop the burn-in token and, after the looper runs again, clear the
        // keep-screen flag.
        controller.pause();
        assertNull(single.screenBurnController.token);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, single.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resumed again so the options menu works for the edit click below.
        controller.resume();
        // Its menu's edit opens the instrument's editor.
        shadowOf(single).clickMenuItem(R.id.edit);
        Intent edit = shadowOf(single).getNextStartedActivity();
        // Only the started intent's target class is checked; the editor is not built here.
        assertEquals(MTInstrumentEditorActivity.class.getName(), edit.getComponent().getClassName());
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first view of the
     * type, or null when none is found.
     */
    private static View findView(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
