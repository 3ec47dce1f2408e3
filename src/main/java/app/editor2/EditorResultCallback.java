/*
 * Receives picker results for the quick-timer editor. Index 0 handles the icon picker and any
 * other index handles the alert picker. Each branch reads the returned object from the result's
 * intent and pushes it into the matching property view. It passes true as the flag, where
 * updateViews passes false.
 */
package app.editor2;

import android.content.Intent;
import android.os.Bundle;

import app.callback.AlertConfig;
import app.icon.RemoteIcon;

import compat.ActionFactory;

import property.PropertyValueView;

public final class EditorResultCallback implements androidx.activity.result.b_2 {
    public final int index;
    public final QuickTimerEditorFragment owner;

    public EditorResultCallback(QuickTimerEditorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void f(Object obj) {
        switch(this.index) {
            case 0: {
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
                // A result whose field is anything other than -1 is ignored, which leaves the icon
                // unchanged.
                if (result.l == -1) {
                    Intent intent = result.m;
                    // A result without an intent still sets the icon, to null, rather than being
                    // skipped.
                    RemoteIcon icon = intent != null ? (RemoteIcon) ActionFactory.readParcelableExtra(intent, "b5bd", RemoteIcon.class) : null;
                    PropertyValueView iconView = this.owner.iconView;
                    iconView.setValue(icon, true);
                }
                break;
            }
            default: {
                androidx.activity.result.a_2 result2 = (androidx.activity.result.a_2) obj;
                if (result2.l == -1) {
                    PropertyValueView alertView = this.owner.alertView;
                    Intent data = result2.m;
                    Bundle extras;
                    // The alert is read from the intent's extras bundle. A missing intent or a
                    // missing bundle both end with a null alert being set.
                    if (data != null) {
                        extras = data.getExtras();
                    } else {
                        extras = null;
                    }
                    AlertConfig alert = extras != null ? (AlertConfig) ActionFactory.getParcelable(extras, "st8c", AlertConfig.class) : null;
                    alertView.setValue(alert, true);
                }
                break;
            }
        }
    }
}
