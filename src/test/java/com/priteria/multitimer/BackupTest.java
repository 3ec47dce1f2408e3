/*
 * Checks board export and import through the main screen's menu and dialogs under Robolectric.
 * storedBoards reads stored state back in a read task on the desktop. It lists each workspace
 * board as its id, name and instruments' JSON, so boards can be compared without their ids. The
 * export path answers the create-document request with a file in the cache directory. The import
 * path opens that file, or a hand-written one, with an ACTION_VIEW intent to MainActivity.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.priteria.multitimer.OnTheBoard.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;


import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.BoardNode;
import app.backup.BoardViewHolder;
import app.backup.ItemSelectorView;
import app.board.view.BoardContainerView;
import app.dbtask.LockMode;
import app.desktop.DesktopManager;
import app.desktop.RecordRepository;
import app.links.StoredBoard;
import app.model.DefaultTagSet;
import model.TransactionalEntity;
import records.RecordId;
import records.RecordRef;

/** A board exported through the board menu and opened again as a backup file comes back equal. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search of a view tree: the view itself first, then each child in index order.
     * The first match wins, and null means none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The stored boards, each as its record id, its name and its instruments' stored JSON, read on
     * the desktop.
     */
    private List<List<String>> storedBoards() throws InterruptedException {
        DesktopManager desktop = ((ApplicationContext) context).getDesktopManager().getValue();
        List<List<String>> boards = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        // A READ task is created and registered with the desktop. Its work walks the workspace's
        // primary tags in order and resolves each one to its board and instruments.
        desktop.registerListener(desktop.createTask(LockMode.READ, 0, store -> {
            RecordRepository repository = (RecordRepository) store;
            DefaultTagSet workspace = (DefaultTagSet) repository.getCurrentRecord();
            for (RecordRef ref : (Iterable<RecordRef>) workspace.primaryTags) {
                StoredBoard board = (StoredBoard) repository.resolveLink(ref);
                List<String> described = new ArrayList<>();
                // Entry 0 is the board's record id and entry 1 its name, followed by one stored
                // JSON per instrument.
                described.add(ref.recordId.rawValue);
                described.add(board.getName());
                for (RecordRef link : (List<RecordRef>) board.getBoards()) {
                    TransactionalEntity instrument = (TransactionalEntity) repository.resolveLink(link);
                    // The instrument's entity in the stored JSON form the repository's adapter
                    // produces.
                    described.add(repository.adapter.storedJson(instrument.entity));
                }
                boards.add(described);
            }
            // The latch opens once the walk has finished filling the list.
            latch.countDown();
            return null;
        }, null, null));
        // Waits without a time limit for the task to run.
        latch.await();
        return boards;
    }

    @Test
    public void exportedBoardImportsBackEqual() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            try {
                // One board with eight entries (its id, its name and six instruments), so the
                // seeded board is fully stored.
                return storedBoards().size() == 1 && storedBoards().get(0).size() == 8;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // The seeded board's entries, kept to compare with the imported copy.
        List<String> seeded = storedBoards().get(0);
        String seededId = seeded.get(0);

        // Export: the board menu's dialog lists the boards, with the one shown picked; it is saved.
        waitUntil(() -> ((BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView()).getCurrentBoard() != null);
        // The latest dialog before the click, so the wait can tell when the export dialog opens.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.export);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        ItemSelectorView selector = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ItemSelectorView.class);
        // The dialog lists exactly one board, the seeded one.
        assertEquals(1, selector.elements.size());
        // Done, with the default pick, starts the export.
        selector.doneButton.performClick();
        ShadowLooper.idleMainLooper();
        // The export asks for a document to create; the result is answered by hand below.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File file = new File(context.getCacheDir(), "backup.mtb");
        // RESULT_OK with a URI for a file in the cache directory is returned as the chosen
        // location.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits until the app has written something to the file.
        waitUntil(() -> file.length() > 0);

        // Import: the file opened with the app; the confirmation's ok adds the board again.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        // setClass sends the view intent straight to MainActivity.
        open.setClass(context, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        // The import opens a confirmation dialog, taken as the latest one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // button_2 is the confirmation's ok.
        confirm.findViewById(R.id.button_2).performClick();
        waitUntil(() -> {
            try {
                List<List<String>> boards = storedBoards();
                // The import is done when the last stored board has an id other than the seeded
                // one, because the copy gets a new id.
                return !boards.get(boards.size() - 1).get(0).equals(seededId);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        List<List<String>> after = storedBoards();
        List<String> imported = after.get(after.size() - 1);
        // Everything after the id (the name, then the instrument JSON in order) must equal the
        // seeded board's.
        assertEquals(seeded.subList(1, seeded.size()), imported.subList(1, imported.size()));
    }

    @Test
    public void tickedBoardJoinsTheExport() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second board is added and shown, so the export dialog lists two boards.
        StoredBoard shown = MainScreenTest.addBoard(activity);
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.export);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        ItemSelectorView selector = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ItemSelectorView.class);
        RecyclerView list = selector.findViewById(R.id.recycler_view);
        // The list is laid out before each holder lookup.
        MainScreenTest.layOut(list);
        BoardViewHolder seeded = (BoardViewHolder) list.findViewHolderForAdapterPosition(0);
        // The first board node's item is the seeded board's RecordId.
        RecordId seededId = ((BoardNode) selector.boards.get(0)).item;

        // The seeded board's box ticked: both boards go; the shown one's unticked: the seeded one alone.
        seeded.checkedView.offButton.performClick();
        // Both ids are selected, compared as sets so order does not matter.
        assertEquals(new HashSet<>(Arrays.asList(seededId, shown.getRecordId())), new HashSet<>(selector.getSelectedItems()));
        // Laid out again before the next holder lookup.
        MainScreenTest.layOut(list);
        ((BoardViewHolder) list.findViewHolderForAdapterPosition(1)).checkedView.onButton.performClick();
        // Only the seeded board remains selected.
        assertEquals(Arrays.asList(seededId), selector.getSelectedItems());
        MainScreenTest.layOut(list);
        // The seeded board's box still reads checked after the list is laid out again.
        assertTrue(((BoardViewHolder) list.findViewHolderForAdapterPosition(0)).checkedView.getChecked());
    }

    @Test
    public void backupWithoutBoardsIsRefused() throws Exception {
        File file = new File(context.getCacheDir(), "empty.mtb");
        try (java.io.FileWriter out = new java.io.FileWriter(file)) {
            // A header with root class MTB and version 1, but no board elements.
            out.write("<?xml version=\"1.0\"?><Root class=\"MTB\"><Version>1</Version></Root>");
        }
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        open.setClass(context, MainActivity.class);
        // Opened as a view intent, the same way as an exported file.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        ShadowLooper.idleMainLooper();

        // The header passes, but the file holds no board: the import stops with its message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The refusal must show in the dialog, located by HistoryShareTest.findText under the text
        // w055.
        assertNotNull(HistoryShareTest.findText(dialog.getWindow().getDecorView(), "w055"));
    }
}
