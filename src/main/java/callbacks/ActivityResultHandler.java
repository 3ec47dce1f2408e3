/*
 * Reads the id that a sound picker sent back and sets the count-up editor's sound from it.
 */
package callbacks;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priteria.multitimer.use.ui.insteditor.countup.EntryActivity;

import records.RecordId;
import records.RecordRef;

/**
 * Picker results of the count-up entry editor. Kind 19: the sound picker; an OK result sets the
 * sound it names under "zor4" (none clears it).
 */
public final class ActivityResultHandler implements ActivityResultCallback {
    public final int kind;
    public final EntryActivity activity;

    public ActivityResultHandler(int kind, EntryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; any other result leaves the sound as it was.
        if (result.getResultCode() != -1) {
            return;
        }
        Intent data = result.getData();
        // Each missing link in the chain gives null: no intent, no extras or no "zor4" string. So
        // an OK result without an id clears the sound rather than keeping it.
        Bundle extras = data != null ? data.getExtras() : null;
        String id = extras != null ? extras.getString("zor4") : null;
        // The raw id is wrapped in a RecordId and that in a RecordRef, the form soundView holds.
        RecordRef sound = id != null ? new RecordRef(new RecordId(id)) : null;
        this.activity.soundView.setValue(sound, true);
    }
}
