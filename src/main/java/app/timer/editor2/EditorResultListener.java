/*
 * Receives results from activities started by the Pomodoro editor and writes the returned value
 * into the matching view of the owning fragment. The action code picks the target: 0 reads an
 * icon, 1 reads an alert for the work row, and any other code reads an alert for the break row.
 * Only a result code of -1 changes anything; any other result leaves the view as it was.
 */
package app.timer.editor2;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.callback.AlertConfig;
import app.icon.RemoteIcon;

import property.PropertyValueView;

import compat.ActionFactory;

public final class EditorResultListener implements ActivityResultCallback {
    public final int action;
    public final PomodoroEditorFragment owner;

    public EditorResultListener(PomodoroEditorFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int action = this.action;
        PomodoroEditorFragment owner = this.owner;
        switch (action) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                // -1 is RESULT_OK
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    // A result with no data intent still counts as success, and it clears the icon
                    // by setting null.
                    RemoteIcon icon = data != null
                            ? (RemoteIcon) ActionFactory.getParcelableExtra(data, "b5bd", RemoteIcon.class)
                            : null;
                    PropertyValueView iconView = owner.iconView;
                    iconView.setValue(icon, true);
                }
                return;
            }
            case 1: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    AlertConfig alert;
                    // The alert is read from the intent's extras bundle under its key. Missing
                    // data or missing extras both yield null, and that null is still written to
                    // the view.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            alert = (AlertConfig) ActionFactory.getParcelable(extras, "st8c", AlertConfig.class);
                        } else {
                            alert = null;
                        }
                    } else {
                        alert = null;
                    }
                    PropertyValueView workAlertView = owner.workAlertView;
                    workAlertView.setValue(alert, true);
                }
                return;
            }
            // Every action code other than 0 and 1 lands here, so a new result kind needs its own
            // case above this one.
            default: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    AlertConfig alert;
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            alert = (AlertConfig) ActionFactory.getParcelable(extras, "st8c", AlertConfig.class);
                        } else {
                            alert = null;
                        }
                    } else {
                        alert = null;
                    }
                    PropertyValueView breakAlertView = owner.breakAlertView;
                    breakAlertView.setValue(alert, true);
                }
                return;
            }
        }
    }
}
