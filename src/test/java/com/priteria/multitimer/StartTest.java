/*
 * Launches MainActivity from the package's launch intent, then polls until the seeded board has
 * six loaded instruments. The rendered window is saved to build.dir, or to "target" if that
 * property is unset. NATIVE graphics mode lets Bitmap and Canvas produce real pixels instead of
 * shadow stubs. A separate test builds a StartTimePickerView alone, gives it a saved date and
 * checks that the date picker shows that date.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import app.board.view.BoardContainerView;
import app.board2.BoardView2;
import app.board.view.BoardFragment;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.priteria.multitimer.use.ui.base.view.StartTimePickerView;

/** Starts the app as a device does, from the manifest's launcher, and writes the screen to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Counts canvas items whose object is set, so items still waiting for their instrument are not
     * counted; this is 0 while the board has no concrete view yet.
     */
    private static long loadedInstruments(BoardContainerView board) {
        BoardView2 shown = (BoardView2) board.boardView.concreteView;
        return shown == null ? 0 : shown.canvas.getAllItems().stream().filter(item -> item.getObject() != null).count();
    }

    @Test
    public void launcherShowsBoard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The screen state must be 1 right after launch.
        assertEquals(1, activity.getScreenState());
        BoardFragment fragment = (BoardFragment) activity.getSupportFragmentManager().findFragmentByTag("law1");
        BoardContainerView board = (BoardContainerView) fragment.getView();
        assertNotNull(board);
        assertTrue(board.isShown());
        // The seeded board shows its six instruments, each loaded from storage (the desktop answers
        // from its own thread).
        for (int i = 0; i < 500 && loadedInstruments(board) < 6; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(6, loadedInstruments(board));

        View decor = activity.getWindow().getDecorView();
        // Bitmap sized to the laid-out decor view; ARGB_8888 keeps full color and alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs creates the output folder if it does not exist yet.
        File out = new File(System.getProperty("build.dir", "target"), "screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void delayedStartPickerShowsTheSavedDateToTheMinute() {
        // The view is inflated in a context wrapped with the app theme so its themed attributes
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        StartTimePickerView view = new StartTimePickerView(context, null);
        // A date picked before, two hours on and at another minute than the picker shows now.
        Calendar saved = Calendar.getInstance();
        saved.add(Calendar.HOUR_OF_DAY, 2);
        // A minute that differs from the current one, for example 55 becomes (55 + 7) % 60 = 2.
        saved.set(Calendar.MINUTE, (saved.get(Calendar.MINUTE) + 7) % 60);
        // Zero seconds and milliseconds, so the Date equals what a picker that works to the minute
        // can show.
        saved.set(Calendar.SECOND, 0);
        saved.set(Calendar.MILLISECOND, 0);
        // The saved value is stored under key 1, the same key showPicker is given.
        view.savedValues.put(1, saved.getTime());
        view.showPicker(1);
        SingleDateAndTimePicker picker = view.findViewById(R.id.picker);
        assertEquals(saved.getTime(), picker.getDate());
    }
}
