/*
 * Drives MainActivity on Robolectric with native graphics and reads back what it shows or starts.
 * One test clicks the drawer's history entry as a free user and expects the upgrade screen to
 * start instead of a ProFragment being added. The other opens the app on an XML file whose root
 * names another class and expects an error dialog. The two static view searches walk a view tree
 * depth first and return the first match.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.board.view.ProFragment;
import app.icon.RemoteIcon;
import app.ui2.WebShareContentView;

/**
 * History and sharing, started as a user does: the board's History entry in the drawer, an icon
 * searched and downloaded, a board's web link made. The servers are the local replacement, which
 * the "multitimer.servers" setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryShareTest {

    /** Runs the main looper until the condition holds, while the network threads work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 seconds, each idling the main looper so posted
        // results are handled.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // One last idle and check after the loop, so a timeout fails on a plain assertion.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void boardHistoryIsGatedForFreeUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during setup run before the drawer entry is clicked.
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.history_item).performClick();
        ShadowLooper.idleMainLooper();

        // Robolectric records started activities instead of launching them; the next one is the
        // intent the click produced.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiTimerProActivity.class.getName(), next.getComponent().getClassName());
        // The ProFragment must not be added under the "law1" tag, so the gate sends the user away
        // instead of showing it.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("law1") instanceof ProFragment);
    }
    @Test
    public void foreignFileIsRefusedOnImport() throws Exception {
        // A file opened with the app (ACTION_VIEW) that is no backup: its root names another class.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "other.mtb");
        try (java.io.FileWriter out = new java.io.FileWriter(file)) {
            // A minimal document with a Version element; only its root class differs from what the
            // import accepts.
            out.write("<?xml version=\"1.0\"?><Root class=\"Other\"><Version>1</Version></Root>");
        }
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(file));
        // Targeting MainActivity explicitly makes it receive the ACTION_VIEW intent with the
        // file's Uri.
        open.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);

        Robolectric.buildActivity(MainActivity.class, open).setup();
        ShadowLooper.idleMainLooper();

        // The import stops at the header and the error is shown; no progress popup opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The error is found by searching the dialog's decor view for text containing "e9lr".
        TextView message = findText(dialog.getWindow().getDecorView(), "e9lr");
        assertNotNull(message);
    }

    /**
     * Pre-order depth-first search: the view itself is tested before its children, and the match
     * is by substring, not equality; returns null when nothing matches.
     */
    static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same traversal as findText, matching by type instead of text, so the outermost
     * WebShareContentView found first is returned.
     */
    static WebShareContentView findPanel(View view) {
        if (view instanceof WebShareContentView) {
            return (WebShareContentView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebShareContentView found = findPanel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
