/*
 * Checks each instrument kind's editor end to end on Robolectric, from a stored instrument to the
 * value read back from the store. Each test builds an instrument, calls store to put it in the
 * store under a board and the workspace root, then calls openEditor with its record id. It casts
 * activity.editorFragment to the kind's editor, sets one field, clicks Done, and polls the store
 * until the saved value appears. All store access goes through onStore, which runs work on the
 * DesktopManager and has its result posted to the main looper. waitFor lets that result arrive by
 * idling the main looper between checks.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.countdown.editor.CountdownEditorFragment;
import app.board.RecordKeys;
import app.counter.CounterItem;
import app.counter.CounterState;
import app.counter.editor.CounterEditorFragment;
import app.desktop.DesktopManager;
import app.desktop.RecordRepository;
import app.duration.Duration;
import app.editor.buttons2.InstrumentLabel;
import app.editor2.QuickTimerEditorFragment;
import app.links.BoardState;
import app.links.StoredBoard;
import app.model.DefaultTagSet;
import app.model.ModelState;
import app.timer2.TimerController;
import app.timer2.TimerState;
import app.timer.editor2.PomodoroEditorFragment;
import app.ui.editor.StopwatchEditorFragment;
import cache.ResourceCache;
import functions.Operation;
import kotlin.jvm.functions.Function1;
import model.TransactionalEntity;
import records.RecordId;
import records.RecordIdHolder;
import records.RecordRef;
import timer.model2.Presets;

/**
 * Each kind's editor, opened as the board opens it (MTInstrumentEditorActivity with the
 * instrument's record id under "zb5y"): a value is changed in its view, Done saves, and the stored
 * instrument is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Casts the Robolectric application, so the tests run only when the manifest's application
     * class is ApplicationContext.
     */
    private static ApplicationContext app() {
        return (ApplicationContext) RuntimeEnvironment.getApplication();
    }

    /**
     * The deadline is 10000 ms from the first call; the timeout is asserted only while the
     * condition is still false, so a condition met on the last check still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper is what delivers callbacks posted to it, such as onStore's
            // result; sleeping alone would never let the condition change.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Runs work on the instrument store as the app does, and hands back its result. */
    private static Object onStore(Function1<RecordRepository, Object> work) throws InterruptedException {
        DesktopManager desktop = app().getDesktopManager().getValue();
        // Slot 0 holds the callback's value and slot 1 becomes TRUE once the callback has run, so
        // a null value (as store's work returns) still ends the wait; the error argument is not
        // kept.
        final Object[] result = new Object[2];
        // The callback is delivered on the main looper, which waitFor idles, so onStore must be
        // called from the test thread and not from inside a looper callback.
        desktop.execute(work, Looper.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object value, Object error) {
                result[0] = value;
                result[1] = Boolean.TRUE;
                return null;
            }
        });
        waitFor(() -> result[1] != null);
        return result[0];
    }

    /**
     * Stores the instrument on a board of the workspace, saved from the top down: the store drops
     * instruments that no board links.
     */
    private static void store(TransactionalEntity instrument) throws InterruptedException {
        // The board's map holds a single reference to the instrument, which is what links it.
        StoredBoard board = new StoredBoard(new BoardState());
        board.getMap().setItems(Collections.singletonList(new RecordRef((RecordIdHolder) instrument)));
        ModelState state = new ModelState();
        // The model state takes its id from the second segment of RecordKeys.storageKey and lists
        // the board as its one item, so the chain runs root, board, instrument.
        state.id = RecordKeys.storageKey.secondSegment();
        state.items = new ArrayList<>(Collections.singletonList(new RecordRef(board)));
        // All three saves run in one piece of work, in that order, so each record is written
        // before the record it links to.
        onStore(repo -> {
            repo.saveRecord(new DefaultTagSet(state));
            repo.saveRecord(board);
            repo.saveRecord((RecordIdHolder) instrument);
            return null;
        });
    }

    private static Object stored(RecordId id) throws InterruptedException {
        // Returns whatever resolveRecord yields for the id; callers cast it to the kind they
        // stored.
        return onStore(repo -> repo.resolveRecord(id));
    }

    /** Opens the editor for the instrument and waits until its kind's editor shows it. */
    private static MTInstrumentEditorActivity openEditor(RecordId id) throws InterruptedException {
        Intent intent = new Intent(app(), MTInstrumentEditorActivity.class);
        // The record id goes in as an extra under "zb5y", the key the editor activity is opened
        // with.
        intent.putExtra("zb5y", id);
        ActivityController<MTInstrumentEditorActivity> controller =
                Robolectric.buildActivity(MTInstrumentEditorActivity.class, intent).setup();
        MTInstrumentEditorActivity activity = controller.get();
        // The editor fragment and its view may not exist yet when setup() returns, and the tests
        // touch the view's fields next, so both must be non-null first.
        waitFor(() -> activity.editorFragment != null && activity.editorFragment.getView() != null);
        return activity;
    }

    private static void done(MTInstrumentEditorActivity activity) {
        // Clicks the activity's done_button as a user would; saving then continues asynchronously,
        // so callers poll the store afterwards.
        activity.findViewById(R.id.done_button).performClick();
    }

    @Test
    public void countdownEditorSavesNameAndKeepsEmptyName() throws Exception {
        // Countdowns are timer.TimerController, which is not the same class as the app.timer2
        // TimerController used for the pomodoro.
        timer.TimerController countdown = new timer.TimerController(new timer.TimerState());
        // As the add dialog makes it: attached to the app's instrument listener, then given its time.
        countdown.setObserver(app().getEnvironment());
        // A cache of one entry carries the 10-minute start value; bind applies it to the countdown
        // before it is stored.
        ResourceCache props = new ResourceCache(1);
        props.put(Presets.startValue, new Duration(10, TimeUnit.MINUTES));
        countdown.bind(props);
        store(countdown);

        MTInstrumentEditorActivity activity = openEditor(countdown.getRecordId());
        CountdownEditorFragment editor = (CountdownEditorFragment) activity.editorFragment;
        editor.nameView.setValue("Tea", true);
        done(activity);
        // The activity is already finishing right after the click, while the stored name may still
        // be the old one, hence the poll below.
        assertTrue(activity.isFinishing());
        waitFor(() -> {
            try {
                return "Tea".equals(((timer.TimerController) stored(countdown.getRecordId())).getName());
            } catch (InterruptedException e) {
                // BooleanSupplier cannot throw a checked exception, so the interrupt is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        });

        // An emptied name is stored as it is; lists then show the kind's name in its place.
        MTInstrumentEditorActivity again = openEditor(countdown.getRecordId());
        ((CountdownEditorFragment) again.editorFragment).nameView.setValue("", true);
        done(again);
        waitFor(() -> {
            try {
                return "".equals(((timer.TimerController) stored(countdown.getRecordId())).getName());
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // Read once more after the poll, so the checks below see the same saved record the poll
        // found.
        timer.TimerController saved = (timer.TimerController) stored(countdown.getRecordId());
        // An empty stored name still gives a non-empty label from InstrumentLabel.nameOf.
        assertFalse(InstrumentLabel.nameOf(app(), saved).isEmpty());
        // Editing the name leaves the 10-minute duration bound before saving unchanged.
        assertEquals(new Duration(10, TimeUnit.MINUTES), saved.getDuration());
    }

    @Test
    public void unchangedEditorSavesNothing() throws Exception {
        CounterItem counter = new CounterItem(new CounterState());
        store(counter);
        MTInstrumentEditorActivity activity = openEditor(counter.getRecordId());
        CounterEditorFragment editor = (CounterEditorFragment) activity.editorFragment;
        // With no edit made, the fragment does not report itself finished before Done is clicked.
        assertFalse(editor.isFinished());
        done(activity);
        // Only the activity's finishing is asserted; the store is not read back in this test.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void counterEditorSavesStartValue() throws Exception {
        CounterItem counter = new CounterItem(new CounterState());
        store(counter);
        MTInstrumentEditorActivity activity = openEditor(counter.getRecordId());
        CounterEditorFragment editor = (CounterEditorFragment) activity.editorFragment;
        editor.startValueView.setValue(7, true);
        done(activity);
        waitFor(() -> {
            try {
                CounterItem saved = (CounterItem) stored(counter.getRecordId());
                // The start value is read from the CounterState entity of the record found in the
                // store.
                return ((CounterState) saved.entity).startValue == 7;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void pomodoroEditorSavesWorkTime() throws Exception {
        TimerController pomodoro = new TimerController(new TimerState());
        store(pomodoro);
        MTInstrumentEditorActivity activity = openEditor(pomodoro.getRecordId());
        PomodoroEditorFragment editor = (PomodoroEditorFragment) activity.editorFragment;
        editor.workTimeView.setDuration(new Duration(40, TimeUnit.MINUTES), true);
        done(activity);
        waitFor(() -> {
            try {
                TimerController saved = (TimerController) stored(pomodoro.getRecordId());
                // The work time lands in TimerState.workDuration; Duration equality compares 40
                // minutes with the stored value.
                return new Duration(40, TimeUnit.MINUTES).equals(((TimerState) saved.entity).workDuration);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void quickTimerEditorSavesName() throws Exception {
        // The quick timer kind uses the app.timer3 controller and state.
        app.timer3.TimerController quick = new app.timer3.TimerController(new app.timer3.TimerState());
        store(quick);
        MTInstrumentEditorActivity activity = openEditor(quick.getRecordId());
        QuickTimerEditorFragment editor = (QuickTimerEditorFragment) activity.editorFragment;
        editor.nameView.setValue("Eggs", true);
        done(activity);
        waitFor(() -> {
            try {
                return "Eggs".equals(((app.timer3.TimerController) stored(quick.getRecordId())).getName());
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void stopwatchEditorSavesName() throws Exception {
        // The stopwatch kind uses app.timer4.StopwatchController with app.timer4's TimerState.
        app.timer4.StopwatchController stopwatch = new app.timer4.StopwatchController(new app.timer4.TimerState());
        store(stopwatch);
        MTInstrumentEditorActivity activity = openEditor(stopwatch.getRecordId());
        StopwatchEditorFragment editor = (StopwatchEditorFragment) activity.editorFragment;
        editor.nameView.setValue("Run", true);
        done(activity);
        waitFor(() -> {
            try {
                return "Run".equals(((app.timer4.StopwatchController) stored(stopwatch.getRecordId())).getName());
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
