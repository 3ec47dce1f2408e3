/*
 * Round-trips records through the desktop's repository under Robolectric. A workspace, a board and
 * a timer are linked by RecordRefs and saved in one write task. They are read back in a read task
 * that follows the links from the current record down to the timer. A second case saves a board
 * that no workspace refers to and expects it to be gone. The run helper turns the desktop's
 * callback into a blocking call, so each task finishes before the next step.
 */
package app.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.app.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.board.RecordKeys;
import app.links.BoardState;
import app.links.StoredBoard;
import app.model.DefaultTagSet;
import app.model.ModelState;
import functions.Operation;
import kotlin.jvm.functions.Function1;
import records.RecordId;
import records.RecordRef;
import timer.TimerController;
import timer.TimerState;

/** The desktop's database keeps boards and instruments and gives them back, through DesktopManager. */
@RunWith(RobolectricTestRunner.class)
public class DesktopStorageTest {

    /** Runs work as a DB task of the desktop and waits for its result. */
    private static Object run(DesktopManager desktop, boolean write, Function1 work) throws Exception {
        // One count, because the callback is expected to fire exactly once, with either a result
        // or an error.
        CountDownLatch done = new CountDownLatch(1);
        // Slot 0 gets the task's result and slot 1 its error. An array lets the anonymous callback
        // write values the enclosing method reads.
        Object[] out = new Object[2];
        Operation callback = new Operation() {
            @Override
            public Object invoke(Object result, Object error) {
                out[0] = result;
                out[1] = error;
                done.countDown();
                return null;
            }
        };
        // Writes go through execute and reads through observe. Both get the same work and
        // callback, with null as their second argument.
        if (write) {
            desktop.execute(work, null, callback);
        } else {
            desktop.observe(work, null, callback);
        }
        // A 20-second bound makes a lost callback fail the case instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // A non-null error is rethrown as an AssertionError with the error as its detail, so a
        // failing task fails the case.
        if (out[1] != null) {
            throw new AssertionError(out[1]);
        }
        return out[0];
    }

    @Test
    public void workspaceBoardAndTimerComeBack() throws Exception {
        ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
        DesktopManager desktop = app.getDesktopManager().get();

        TimerState tea = new TimerState();
        tea.name = "Tea";
        TimerController timer = new TimerController(tea);
        BoardState kitchen = new BoardState();
        kitchen.setName("Kitchen");
        StoredBoard board = new StoredBoard(kitchen);
        // The board's map holds a single ref to the timer, giving the chain workspace to board to
        // timer.
        board.getMap().setItems(Collections.singletonList(new RecordRef(timer)));
        ModelState state = new ModelState();
        state.id = RecordKeys.storageKey.secondSegment();
        // A mutable list wrapping the single ref to the board.
        state.items = new ArrayList<>(Collections.singletonList(new RecordRef(board)));
        DefaultTagSet workspace = new DefaultTagSet(state);

        // Saved from the top down, so each record is linked before the stale-record scan sees it.
        run(desktop, true, repo -> {
            RecordRepository repository = (RecordRepository) repo;
            repository.saveRecord(workspace);
            repository.saveRecord(board);
            repository.saveRecord(timer);
            return null;
        });

        Object names = run(desktop, false, repo -> {
            RecordRepository repository = (RecordRepository) repo;
            // The first of the workspace's primary tags is taken to be the board saved above.
            List<RecordRef> boards = (List<RecordRef>) repository.getCurrentRecord().primaryTags.getList();
            // A fresh RecordRef built from the id alone is resolved, so the lookup goes by record
            // id rather than by the ref object that was saved.
            StoredBoard storedBoard = (StoredBoard) repository.resolveLink(new RecordRef(boards.get(0).recordId));
            TimerController storedTimer = (TimerController) repository.resolveLink(storedBoard.getBoards().get(0));
            // Returns the two names as a list, which the assertion compares with Kitchen and Tea
            // in that order.
            return Arrays.asList(storedBoard.getName(), ((TimerState) storedTimer.entity).name);
        });
        assertEquals(Arrays.asList("Kitchen", "Tea"), names);
    }

    @Test
    public void boardThatNothingLinksIsDropped() throws Exception {
        ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
        DesktopManager desktop = app.getDesktopManager().get();
        BoardState loose = new BoardState();
        loose.setName("Loose");
        StoredBoard board = new StoredBoard(loose);
        // The id is taken before the save so the read task can look the board up afterwards.
        RecordId id = board.getRecordId();

        run(desktop, true, repo -> {
            ((RecordRepository) repo).saveRecord(board);
            return null;
        });

        // resolveRecord yields null for the dropped board, so run returns null.
        assertNull(run(desktop, false, repo -> ((RecordRepository) repo).resolveRecord(id)));
    }
}
