/*
 * Receives activity results through either of two callback interfaces and passes both into handle.
 * handle drops anything but an OK result with data, then branches on kind. Kind 16 builds a
 * ColoredGroup from the returned extras and writes it into the fragment's group list, either at
 * the pending position or at the end. Every other kind writes the cached backup text to the
 * returned document.
 */
package app.result;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.IntentCompat;

import app.backup.BackupImporter;
import app.backup.Dialogs;
import app.editor.buttons.ButtonsEditorFragment;
import app.editor.buttons.GroupRowController;
import app.editor.buttons2.TimerSavedState;
import app.job.ArgsBuilder;

import automation.ColoredGroup;
import automation.Rule;

import color.ArgbColor;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import util.Checks;

/**
 * Picker results, one kind per owner. Kind 16: the button group editor of a ButtonsEditorFragment;
 * an OK result carries the group's color ("uy6s"), title ("gkg8") and commands ("yz2x"), which
 * replace the group the editor was opened for, or are added as a new group. Kind 21: the document
 * a MainActivity asked for to save a backup in; an OK result names it, and the backup XML held in
 * BackupImporter.cachedString is written to it.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult>, androidx.activity.result.b_2 {
    public final int kind;
    public final Object owner;

    public ResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Both entry points pass the same pair of result code and data, so the two interfaces
        // behave alike.
        handle(result.getResultCode(), result.getData());
    }

    /** The same result as the minified ActivityResult (l the result code, m the data). */
    @Override
    public final void f(Object obj) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        handle(result.l, result.m);
    }

    private void handle(int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled picker changes nothing.
        if (resultCode != -1) {
            return;
        }
        // An OK result without an Intent carries nothing to read.
        if (data == null) {
            return;
        }
        switch (this.kind) {
            case 16:
                onGroupEdited((ButtonsEditorFragment) this.owner, data);
                return;
            default:
                saveBackup((Context) this.owner, data.getData());
                return;
        }
    }

    private static void onGroupEdited(ButtonsEditorFragment fragment, Intent data) {
        // A missing color extra becomes 0 and a missing title becomes an empty string, so the
        // group is always built.
        int color = data.getIntExtra("uy6s", 0);
        String title = data.getStringExtra("gkg8");
        if (title == null) {
            title = "";
        }
        List states = IntentCompat.getParcelableArrayListExtra(data, "yz2x", TimerSavedState.class);
        ArrayList rules = new ArrayList();
        if (states != null) {
            for (Object item : states) {
                TimerSavedState state = (TimerSavedState) item;
                // The item screen always hands back at least one row; a row left unset is no command.
                if (state.timerKey == null || state.colorKey == null || state.soundKey == null) {
                    continue;
                }
                rules.add(new Rule(state.timerKey, state.colorKey, state.soundKey));
            }
        }
        ColoredGroup group = new ColoredGroup(title, new ArgbColor(color), rules);

        Integer position = fragment.pendingPosition;
        // The pending position is cleared before it is used, so a later result that was not opened
        // for an existing group is appended instead of overwriting this row.
        fragment.pendingPosition = null;
        GroupRowController controller = fragment.itemsController;
        if (position != null) {
            controller.setItem(position.intValue(), group);
        } else {
            // The group is appended at the end. With 3 groups before, the new one sits at index 3,
            // which is the index notified as inserted, and commit follows.
            controller.items.add(group);
            controller.adapter.notifyItemInserted(controller.items.size() - 1);
            controller.commit();
        }
    }

    private static void saveBackup(Context context, Uri uri) {
        String content = BackupImporter.Companion.getCachedString();
        // Nothing is written unless there is both a document and cached text; these early returns
        // leave the cache as it is.
        if (uri == null || content == null) {
            return;
        }
        try {
            OutputStream stream = context.getContentResolver().openOutputStream(uri);
            if (stream == null) {
                return;
            }
            try {
                // The backup XML is written as UTF-8 bytes, and finally closes the stream even if
                // the write throws.
                stream.write(content.getBytes(StandardCharsets.UTF_8));
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            // Any failure from opening, writing or closing is logged under the context's tag and
            // shown to the user.
            ArgsBuilder.logError(Checks.tagOf(context), e);
            Dialogs.showError(context, e);
        }
        // This runs after a write attempt whether it succeeded or failed, so the cached text is
        // dropped after one attempt.
        BackupImporter.Companion.setCachedString(null);
    }
}
