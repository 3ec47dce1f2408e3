/*
 * Handles the result when the entry editor returns to the entries list. The edited entry is read
 * from the result's extras and written into a list of the current entries at the selected index.
 * That list is then handed back to the list's adapter together with an update built from it.
 */
package results;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.os.BundleCompat;

import com.priteria.multitimer.use.ui.insteditor.countup.EntriesActivity;

import java.util.ArrayList;

import app.timer.state.TimerRecord;
import updates.ItemsUpdate;

/**
 * Results of the entry editor opened from the count-up entries list. Kind 18: an OK result puts
 * the edited entry ("mq4m") in place of the one that was opened (or appends a new one), and the
 * list is shown again.
 */
public final class EntryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final EntriesActivity activity;

    public EntryResultCallback(int kind, EntriesActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK.
        if (result.getResultCode() != -1) {
            return;
        }
        Intent data = result.getData();
        // Each step tolerates null, so a result without data, extras or an entry ends here
        // quietly.
        Bundle extras = data != null ? data.getExtras() : null;
        TimerRecord entry = extras != null ? BundleCompat.getParcelable(extras, "mq4m", TimerRecord.class) : null;
        if (entry == null) {
            return;
        }
        EntriesActivity activity = this.activity;
        ArrayList entries = activity.mEntries.collectIds();
        int index = activity.getSelectedIndex();
        // An index past the end of the list is ignored rather than letting set throw.
        if (index >= entries.size()) {
            return;
        }
        // The add menu opens a new entry with index -1: it is appended.
        if (index < 0) {
            entries.add(entry);
        } else {
            entries.set(index, entry);
        }
        // The activity is marked as changed before the list is replaced.
        activity.setChanged(true);
        // The update is built from the same adapter and list that are passed in, so it applies the
        // new entries to that adapter.
        activity.mEntries.updateItems(entries, new ItemsUpdate(activity.mEntries, entries));
    }
}
