/*
 * Shares a finished countdown's history as CSV and reads the shared file back. The paid history is
 * unlocked first, and a receiver for ACTION_SEND_MULTIPLE is registered so the share has a target.
 * After a countdown runs, the test walks from the history item to the group holding one instrument
 * and ticks its row in edit mode. It then presses share and takes the chooser from the started
 * activities. The inner intent's single content URI is opened through the content resolver, and
 * the text is checked cell by cell.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.use.ui.base.view.CheckedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.helpers.AppUtilsKt;
import app.history2.GroupsFragment;
import app.history2.HistoryInstrumentsFragment;
import app.outline.Outline2;
import w1.StandInBillingService;

/**
 * CSV share of the board history: a countdown is run on the board, the paid board history is
 * opened, its instruments are shared from the edit menu; the chooser hands on a content URI of the
 * app's FileProvider whose file holds the finished session's row.
 */
@RunWith(RobolectricTestRunner.class)
public class CsvShareTest {

    /**
     * Runs before each test, so roots read under an earlier test's cache dir are not reused.
     */
    @Before
    public void forgetProviderRoots() throws Exception {
        // FileProvider keeps the roots it read in a static cache; each test has its own cache dir.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is read by reflection, so access has to be forced before the static field is read
        // with a null target.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The board history is paid, so the purchase is restored before the activity starts.
     */
    @Test
    public void sharedHistoryIsACsvFileOfTheFinishedRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HistoryTest.restorePurchase(context);
        // An app that takes shared files, as a device has.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // The component is only registered here; the filter below is what lets the share resolve
        // to it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        // Matches the share: action SEND_MULTIPLE, the default category a chooser needs, and any
        // MIME type.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, send);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Truncated to whole seconds because the CSV date has no milliseconds, e.g. 1700000123456
        // ms becomes 1700000123000.
        long started = System.currentTimeMillis() / 1000 * 1000;
        // A quote in the name is doubled inside its quoted cell.
        HistoryTest.runCountdown(main, "Tea \"green\"");
        // Opens the history from the main screen's item.
        main.findViewById(R.id.history_item).performClick();
        ShadowLooper.idleMainLooper();
        GroupsFragment groups = HistoryTest.findFragment(main.getSupportFragmentManager(), GroupsFragment.class);
        // The group with exactly one item is the board holding the single run; other groups are
        // skipped.
        OnTheBoard.waitUntil(() -> groups.items.stream().anyMatch(g -> g.items.size() == 1));
        Outline2 board = groups.items.stream().filter(g -> g.items.size() == 1).findFirst().get();
        groups.onItemSelected(board);
        ShadowLooper.idleMainLooper();
        HistoryInstrumentsFragment instruments = HistoryTest.findFragment(main.getSupportFragmentManager(), HistoryInstrumentsFragment.class);
        OnTheBoard.waitUntil(() -> instruments.items.size() == 1);

        // Edit, tick the instrument's row, share.
        assertTrue(shadowOf(main).clickMenuItem(R.id.edit));
        // Lets the edit mode from the menu click take effect before the rows are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = instruments.getView().findViewById(R.id.recycler_view);
        // Unspecified specs, then an explicit 1000x2000 layout, make the list bind its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Ticks the first checked row; the selection must then hold only position 0.
        HistoryTest.find(list, CheckedView.class, v -> true).offButton.performClick();
        assertEquals(Collections.singleton(0), instruments.selectedItems);
        assertTrue(shadowOf(main).clickMenuItem(R.id.share));
        // The chooser, among what else the app started (the exact alarm request of the run).
        Intent[] chooser = new Intent[1];
        // Each poll drains every started activity and keeps the last chooser, so other starts,
        // whatever their order, do not hide it.
        OnTheBoard.waitUntil(() -> {
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                    chooser[0] = next;
                }
            }
            return chooser[0] != null;
        });
        // The chooser wraps the actual share intent as its EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        Uri uri = uris.get(0);
        assertEquals("content", uri.getScheme());
        // The authority is the package name with the suffix ga2u, as the app's FileProvider
        // declares it.
        assertEquals(context.getPackageName() + ".ga2u", uri.getAuthority());

        // Read through the provider; the stream is left open: its close needs java.io opened to
        // Robolectric, which this JVM's arguments don't do.
        InputStream in = context.getContentResolver().openInputStream(uri);
        // Read in full as UTF-8.
        String csv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // split drops trailing empty strings, so a final newline does not add a third line: one
        // header and one data row.
        String[] lines = csv.split("\n");
        assertEquals(2, lines.length);
        assertEquals("\"Date\",\"Seconds\",\"Name\"", lines[0]);
        // The row: the session's start, its run time in seconds, the instrument's name.
        String[] cells = lines[1].split(",");
        // A plain comma split works because none of the three cells contains a comma.
        assertEquals(3, cells.length);
        // The countdown's run time, 1 second, is written as a quoted cell.
        assertEquals("\"1\"", cells[1]);
        assertEquals("\"Tea \"\"green\"\"\"", cells[2]);
        // Quotes are stripped before parsing with the default locale and a seconds-precision
        // pattern.
        Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(cells[0].replace("\"", ""));
        // The start must lie between the truncated launch time and now.
        assertTrue(start.getTime() >= started && start.getTime() <= System.currentTimeMillis());
    }
}
