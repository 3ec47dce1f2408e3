/*
 * Receives results from the two pickers the alert editor launches and writes them back into the
 * editor's property views. Kind 0 handles the sound result and any other kind handles the repeats
 * result. Both branches ignore any result code other than -1, so a cancelled picker leaves the
 * current value untouched. The matching view on the activity must already be set when a result
 * arrives, or the uninitialized-property check throws.
 */
package alert.editor;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;

import property.PropertyValueView;

import records.RecordId;
import records.RecordRef;

import util.Checks;

public final class AlertResultCallback implements ActivityResultCallback {

    public final AlertActivity activity;
    public final int kind;

    public AlertResultCallback(AlertActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        AlertActivity activity = this.activity;
        switch (i) {
            case 0: {
                ActivityResult a = (ActivityResult) obj;
                int state = AlertActivity.DEFAULT_VALUE;
                Checks.checkNotNullParameter(activity, "this$0");
                int i2 = a.getResultCode();
                Intent intent = a.getData();
                // -1 is Activity.RESULT_OK
                if (-1 == i2) {
                    BaseBundle extras;
                    String string = null;
                    // The chain short-circuits: a missing intent, missing extras or missing string
                    // each yield null, which is then written to the sound view. Otherwise the
                    // string is wrapped as a RecordId inside a new RecordRef.
                    RecordRef select = intent == null || (extras = intent.getExtras()) == null || (string = extras.getString("zor4")) == null ? null : new RecordRef(new RecordId(string));
                    PropertyValueView view = activity.soundView;
                    if (view == null) {
                        Checks.throwUninitializedPropertyAccessException("mSoundView");
                        throw null;
                    }
                    view.setValue(select, true);
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                int state = AlertActivity.DEFAULT_VALUE;
                Checks.checkNotNullParameter(activity, "this$0");
                int resultCode = result.getResultCode();
                Integer repeats;
                Intent data = result.getData();
                if (-1 == resultCode) {
                    if (data != null) {
                        BaseBundle extras = data.getExtras();
                        // With data but no extras the count becomes 0, and with extras lacking the
                        // key, Bundle.getInt also returns its default of 0.
                        repeats = extras != null ? extras.getInt("q61m") : 0;
                    } else {
                        repeats = null;
                    }
                    PropertyValueView view = activity.repeatsView;
                    if (view == null) {
                        Checks.throwUninitializedPropertyAccessException("mRepeatsView");
                        throw null;
                    }
                    // A null count, which happens when no data came back, is written as 0, so
                    // every successful result sets the view to some integer.
                    view.setValue(repeats != null ? repeats : 0, true);
                }
                return;
            }
        }
    }

}
