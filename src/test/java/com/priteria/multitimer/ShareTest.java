package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.board.view.BoardContainerView;
import app.icon.RemoteIcon;
import app.links.StoredBoard;
import app.subscription.ElapsedTimes;
import app.ui2.WebShareContentView;

/**
 * The board's web share and the icon download, run as a user does against the local replacement
 * of the servers (the "multitimer.servers" setting).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /** Runs the main looper until the condition holds, while the network threads work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app from its launcher and opens the web share panel of the shown board. */
    static WebShareContentView openWebShare(StoredBoard[] shown) throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        BoardContainerView container = (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
        await(() -> container.getCurrentBoard() != null);
        shown[0] = (StoredBoard) container.getCurrentBoard();
        return openWebShare(activity);
    }

    /** Opens the web share panel of the board that the activity shows. */
    static WebShareContentView openWebShare(MainActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.webshare);
        await(() -> ShadowDialog.getLatestDialog() != null
                && HistoryShareTest.findPanel(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        WebShareContentView panel = HistoryShareTest.findPanel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        await(() -> panel.getBoard() != null);
        return panel;
    }

    /** The board's data as its web share uploads it. */
    static String sharedData(MainActivity activity) throws InterruptedException {
        WebShareContentView panel = openWebShare(activity);
        panel.findViewById(R.id.open_access_button).performClick();
        TextView url = panel.findViewById(R.id.share_url);
        await(() -> read(url.getText().toString()).contains("\"data\""));
        return read(url.getText().toString());
    }

    @Test
    public void webShareShowsTheLinkOfTheUploadedBoard() throws Exception {
        StoredBoard[] board = new StoredBoard[1];
        WebShareContentView panel = openWebShare(board);

        panel.findViewById(R.id.open_access_button).performClick();
        TextView url = panel.findViewById(R.id.share_url);
        await(() -> url.getText().toString().startsWith("http://127.0.0.1:"));

        // The link shows the board as uploaded: its data holds the board's name, and the clock's
        // offset that the time request gave (the stand-in answers with this machine's clock).
        await(() -> read(url.getText().toString()).contains("\"data\""));
        assertTrue(read(url.getText().toString()).contains(board[0].getName()));
        assertTrue(read(url.getText().toString()).contains("\"ntpoffset\":\"" + ElapsedTimes.elapsedMillis + "\""));
        assertTrue(Math.abs(ElapsedTimes.elapsedMillis) < TimeUnit.HOURS.toMillis(1));
    }

    @Test
    public void closedAccessHidesTheBoardAndOffersToOpenIt() throws Exception {
        WebShareContentView panel = openWebShare(new StoredBoard[1]);
        panel.findViewById(R.id.open_access_button).performClick();
        TextView url = panel.findViewById(R.id.share_url);
        await(() -> read(url.getText().toString()).contains("\"data\""));

        panel.findViewById(R.id.close_access_button).performClick();
        await(() -> panel.findViewById(R.id.open_access_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.findViewById(R.id.close_access_button).getVisibility());
        assertEquals("", read(url.getText().toString()));
    }

    @Test
    public void webShareWithoutNetworkShowsTheError() throws Exception {
        WebShareContentView panel = openWebShare(new StoredBoard[1]);
        Dialog shareDialog = ShadowDialog.getLatestDialog();

        System.setProperty("multitimer.servers", "off");
        try {
            panel.findViewById(R.id.open_access_button).performClick();
            await(() -> ShadowDialog.getLatestDialog() != shareDialog);
        } finally {
            System.setProperty("multitimer.servers", "local");
        }
        // An error dialog says why; the panel keeps the placeholder link and its progress is gone.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertNotNull(HistoryShareTest.findText(error.getWindow().getDecorView(), "board.example"));
        assertEquals("https://board.example/...", ((TextView) panel.findViewById(R.id.share_url)).getText().toString());
        assertTrue(panel.findViewById(R.id.process_view).getVisibility() != View.VISIBLE);
    }

    @Test
    public void searchedIconIsDownloadedFromTheServer() throws Exception {
        IconsActivity activity = Robolectric.buildActivity(IconsActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);

        activity.onQueryTextSubmit("clock");
        // "all icons" first, then the icons the server found: alarm-clock and clock.
        await(() -> grid.getAdapter().getCount() == 3);
        activity.onItemClick(grid, null, 2, 2);
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RemoteIcon icon = shadowOf(activity).getResultIntent().getParcelableExtra("b5bd");
        assertNotNull(icon);
        assertEquals("/material/256/clock.png", icon.getUrl().getPath());
        // The file is the image the server drew for "clock" at the size asked for.
        byte[] bytes = Files.readAllBytes(icon.getFile().toPath());
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(256, image.getWidth());
        int color = java.awt.Color.HSBtoRGB(("clock".hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        assertEquals(color | 0xff000000, image.getPixel(128, 128));
    }

    static String read(String url) {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
