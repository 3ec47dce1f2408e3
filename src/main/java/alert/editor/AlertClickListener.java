/*
 * Handles taps in the alert editor by launching one of two pickers owned by the given activity,
 * chosen by kind. Kind 0 opens the sound list, prefilled with the sound currently shown in the
 * activity's sound view. Any other kind opens the repeats screen. Results come back through the
 * launchers held on the activity, so the activity must have set those launchers, and for kind 0
 * its sound view, before a click arrives.
 */
package alert.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;
import com.priteria.multitimer.use.ui.insteditor.base.alert.RepeatsActivity;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTSoundPropertyView;
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity;

import records.RecordId;
import records.RecordRef;

import util.Checks;

public final class AlertClickListener implements View.OnClickListener {

    public final AlertActivity activity;
    public final int kind;

    public AlertClickListener(AlertActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AlertActivity activity = this.activity;
        switch (i) {
            case 0: {
                int state = AlertActivity.DEFAULT_VALUE;
                Checks.checkNotNullParameter(activity, "this$0");
                MTSoundPropertyView soundView = activity.soundView;
                String str2 = null;
                if (soundView == null) {
                    Checks.throwUninitializedPropertyAccessException("mSoundView");
                    throw null;
                }
                // A missing reference and a reference without an id both leave str2 null. The
                // picker then receives a null string under the second key rather than having that
                // extra absent.
                RecordRef value = soundView.getValue();
                Intent intent = new Intent(activity, SoundsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("dyz4", 1);
                if (value != null) {
                    RecordId recordId = value.recordId;
                    if (recordId != null) {
                        str2 = recordId.rawValue;
                    }
                }
                bundle.putString("zor4", str2);
                intent.putExtras(bundle);
                activity.soundPickerLauncher.launch(intent);
                return;
            }
            // Every kind other than 0 lands here, so the repeats picker is launched with no extras
            // at all.
            default: {
                int state = AlertActivity.DEFAULT_VALUE;
                Checks.checkNotNullParameter(activity, "this$0");
                activity.repeatsPickerLauncher.launch(new Intent(activity, RepeatsActivity.class));
                return;
            }
        }
    }

}
