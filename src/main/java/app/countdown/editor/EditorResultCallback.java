/*
 * Receives results from the picker screens started by EditorClickListener and writes the picked
 * value into the matching property view of CountdownEditorFragment. The index matches the launcher
 * index set in the fragment constructor. Each branch acts only when the result code is -1 and
 * passes true to the view's setter.
 */
package app.countdown.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;

import app.callback.AlertConfig;
import compat.ActionFactory;
import app.icon.RemoteIcon;
import property.PropertyValueView;
import util.Checks;

/**
 * Four instances exist, one per launcher, with indices 0 to 3; index 3 uses the default branch.
 */
public final class EditorResultCallback implements ActivityResultCallback {
    public final int index;
    public final CountdownEditorFragment fragment;

    public EditorResultCallback(CountdownEditorFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.index) {
        case 0: {
            ActivityResult result = (ActivityResult) object;
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(this.fragment, "this$0");
            if (result.getResultCode() == -1) {
                Intent data = result.getData();
                // With a -1 result but no data, the icon view is still set, to null.
                RemoteIcon remoteIcon = data != null ? (RemoteIcon) ActionFactory.getParcelableExtra(data, "b5bd", RemoteIcon.class) : null;
                PropertyValueView propertyValueView = this.fragment.iconView;
                if (propertyValueView != null) {
                    propertyValueView.setValue(remoteIcon, true);
                    return;
                }
                Checks.throwUninitialized("mIconView");
                throw null;
            }
            return;
        }
        case 1: {
            ActivityResult result = (ActivityResult) object;
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(this.fragment, "this$0");
            if (result.getResultCode() == -1) {
                Intent data = result.getData();
                // The time branch is the only branch that ignores a missing value: the time view
                // keeps its old TimeValue when none came back.
                TimeValue timeValue = data != null ? (TimeValue) ActionFactory.getParcelableExtra(data, "fvu9", TimeValue.class) : null;
                if (timeValue != null) {
                    PropertyValueView propertyValueView = this.fragment.timeView;
                    if (propertyValueView != null) {
                        propertyValueView.setValue(timeValue, true);
                        return;
                    }
                    Checks.throwUninitialized("mTimeView");
                    throw null;
                }
            }
            return;
        }
        case 2: {
            ActivityResult result = (ActivityResult) object;
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(this.fragment, "this$0");
            if (result.getResultCode() == -1) {
                PropertyValueView alertPropertyView = this.fragment.alertView;
                if (alertPropertyView == null) {
                    Checks.throwUninitialized("mAlertView");
                    throw null;
                }
                int alertIndex = AlertActivity.DEFAULT_VALUE;
                Intent intent = result.getData();
                Bundle bundle = intent != null ? intent.getExtras() : null;
                // The AlertConfig is read from the result's extras Bundle; if either the Intent or
                // the Bundle is missing, the alert view receives null.
                alertPropertyView.setValue(bundle != null ? (AlertConfig) ActionFactory.getParcelable(bundle, "st8c", AlertConfig.class) : null, true);
                return;
            }
            return;
        }
        default: {
            ActivityResult result = (ActivityResult) object;
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(this.fragment, "this$0");
            if (result.getResultCode() == -1) {
                Intent intent = result.getData();
                String string = intent != null ? intent.getStringExtra("cn20") : null;
                PropertyValueView propertyValueView = this.fragment.noteView;
                if (propertyValueView != null) {
                    // A missing note extra becomes the empty string, so the note view never
                    // receives null from this path.
                    propertyValueView.setValue(string != null ? string : "", true);
                    return;
                }
                Checks.throwUninitialized("mNoteView");
                throw null;
            }
            return;
        }
        }
    }
}
