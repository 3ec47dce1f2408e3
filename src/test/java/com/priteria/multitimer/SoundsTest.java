/*
 * Drives the Sounds screen under Robolectric in two ways: from the launcher through the settings
 * screen, and by starting SoundsActivity directly. The end-to-end test picks a sound other than
 * the current default and taps its row. It then checks that choice in two places: in a second,
 * freshly built Sounds activity, and in the ringtone of the first instrument the board's add
 * dialog offers. The other tests read item titles, tap a row's preview button, and open the
 * built-in sound URIs through the content resolver. openSounds is the shared entry, because the
 * list fills asynchronously and every check indexes into it.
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
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.board.view.BoardContainerView;
import app.board.view.InfoFragment;
import app.callback.AlertConfig;
import app.sound.AlarmSound;
import app.sound2.SoundAlert;
import app.sounds.SoundItem;
import instrument.ui.InstrumentItem;
import instrument.ui.InstrumentsDialogView;
import records.RecordId;

/**
 * Settings > Sounds: the list shows each sound's title; a tapped sound becomes the default, which
 * the list marks when opened again and which new instruments take as their alert's sound. The
 * built-in sounds are the app's own files.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    /**
     * Builds and sets up a SoundsActivity from the intent and returns it only after its items
     * controller holds at least one item, so callers can index items and read activeId without
     * racing the load. Each call builds a new, separate activity.
     */
    private static SoundsActivity openSounds(Intent intent) throws InterruptedException {
        SoundsActivity sounds = Robolectric.buildActivity(SoundsActivity.class, intent).setup().get();
        waitUntil(() -> !sounds.mItemsController.items.isEmpty());
        return sounds;
    }

    @Test
    public void chosenSoundIsStoredAndNewAlertsRingWithIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launch intent, so MainActivity starts the way a launcher would start it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the work the activity posted during setup, such as fragment transactions, before
        // the settings item is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.settings_item).performClick();
        ShadowLooper.idleMainLooper();
        // After the click, the fragment under tag "law1" is expected to be an InfoFragment; the
        // cast fails otherwise.
        View settings = ((InfoFragment) main.getSupportFragmentManager().findFragmentByTag("law1")).requireView();
        settings.findViewById(R.id.sounds_view).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity hands back started intents one at a time, so the loop discards
        // intents for other activities until it reaches the SoundsActivity one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (!SoundsActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }

        SoundsActivity sounds = openSounds(intent);
        // The key of the current default, before any tap.
        RecordId before = sounds.mItemsController.activeId;
        int position = 0;
        // Skips rows with no key and the row that is already the default, so the tap is a real
        // change. For example, if row 0 has a null key and row 1 is the default, position ends at
        // 2.
        while (sounds.mItemsController.items.get(position).getKey() == null
                || sounds.mItemsController.items.get(position).getKey().equals(before)) {
            position++;
        }
        SoundItem chosen = sounds.mItemsController.items.get(position);
        RecyclerView list = sounds.findViewById(R.id.recycler_view);
        // An unattached RecyclerView has no view holders until it is measured and laid out; the
        // 4000-pixel height gives the chosen row one, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The choice is stored asynchronously, so the test waits until the controller's activeId
        // has become the chosen key.
        waitUntil(() -> chosen.getKey().equals(sounds.mItemsController.activeId));

        // Opened again, the list marks the stored choice.
        assertEquals(chosen.getKey(), openSounds(intent).mItemsController.activeId);

        // A countdown from the board's add dialog rings with it.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // After the back press, the fragment under the same tag has a BoardContainerView as its
        // view, and the board is waited for before the menu is used.
        BoardContainerView board = (BoardContainerView) main.getSupportFragmentManager().findFragmentByTag("law1").getView();
        waitUntil(() -> board.getCurrentBoard() != null);
        // The previous dialog is kept so the wait below notices a new dialog; getLatestDialog
        // alone could still return an older one.
        Dialog previous = ShadowDialog.getLatestDialog();
        shadowOf(main).clickMenuItem(R.id.add_instrument);
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous);
        RecyclerView instruments = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The dialog's recycler sits two levels below the InstrumentsDialogView that holds the
        // offered instruments.
        InstrumentsDialogView view = (InstrumentsDialogView) instruments.getParent().getParent();
        // The first offered instrument is taken as a countdown; its repeat rule carries the alert
        // whose ringtone must be the chosen sound.
        timer.TimerController countdown = (timer.TimerController) ((InstrumentItem) view.instruments.get(0)).instrument;
        AlertConfig alert = countdown.getRepeatRule();
        assertNotNull(alert.getRingtone());
        assertEquals(chosen.getKey(), alert.getRingtone().recordId);
    }

    @Test
    public void listShowsEachSoundsTitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Opens the Sounds screen directly with the same extra the other tests pass; MainActivity
        // is built and set up first, though its result is not used.
        SoundsActivity sounds = openSounds(new Intent(context, SoundsActivity.class).putExtra("dyz4", 0));
        List<String> titles = new ArrayList<>();
        for (SoundItem item : sounds.mItemsController.items) {
            titles.add(item.getTitle(context));
        }
        // containsAll allows other sounds in the list as well; the message prints every title when
        // the check fails.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Alarm", "Short alarm")));
    }

    @Test
    public void previewButtonShowsStartAndPlaysTheSound() throws Exception {
        // ShadowMediaPlayer needs media info for each data source it is given; this provider
        // answers every source with a 6000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        Context context = RuntimeEnvironment.getApplication();
        SoundsActivity sounds = openSounds(new Intent(context, SoundsActivity.class).putExtra("dyz4", 0));
        RecyclerView list = sounds.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        ImageButton preview = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button);
        // Before playing, the preview button shows the start drawable, identified by the resource
        // it was created from.
        assertEquals(R.drawable.inst_start, shadowOf(preview.getDrawable()).getCreatedFromResId());
        preview.performClick();
        // The click starts playback synchronously: the player's task is a SoundAlert whose running
        // flag is already set, with no wait.
        assertTrue(((SoundAlert) sounds.mSoundPlayer.task).running);
    }

    @Test
    public void builtInSoundsOpen() throws Exception {
        for (AlarmSound sound : new AlarmSound[]{AlarmSound.ALARM, AlarmSound.SHORT_ALARM}) {
            // try-with-resources closes each stream; read() returns -1 on an empty stream, so the
            // assertion needs at least one byte from each built-in sound.
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(sound.getUri())) {
                assertTrue(in.read() >= 0);
            }
        }
    }
}
