/*
 * Handles results from the two launchers of CountUpEditorFragment: kind 0 for the icon picker, and
 * any other kind for the entries editor. Each branch acts only when the result's l equals -1. It
 * then reads an extra from m and binds it into the matching view, passing true.
 */
package app.timer.editor;

import android.content.Intent;

import app.icon.RemoteIcon;

import property.PropertyValueView;

import app.timer.state.TimerRecord;

import java.util.ArrayList;

public final class ResultCallback implements androidx.activity.result.b_2 {
    public final int kind;

    public final CountUpEditorFragment owner;

    public ResultCallback(CountUpEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void f(Object a) {
        int kind = this.kind;
        CountUpEditorFragment owner = this.owner;
        switch (kind) {
            // Result of the icon picker
            case 0:
                {
                    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) a;
                    int requestCode = CountUpEditorFragment.requestCode;
                    x7.a_2.j(owner, "this$0");

                    if (result.l == -1) {
                        Intent data = result.m;
                        // A missing Intent yields a null icon, and that null is still bound into
                        // the icon view.
                        RemoteIcon icon = data != null ? (RemoteIcon) z2.a_2.w(data, "b5bd", RemoteIcon.class) : null;

                        PropertyValueView iconPicker = owner.iconView;
                        if (iconPicker == null) {
                            x7.a_2.m0("mIconView");
                            throw null;
                        }
                        iconPicker.bindValue(icon, true);
                    }

                    break;
                }
            // Result of the entries editor
            default:
                {
                    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) a;
                    int requestCode = CountUpEditorFragment.requestCode;
                    x7.a_2.j(owner, "this$0");

                    if (result.l == -1) {
                        Intent data = result.m;
                        // Reads a TimerRecord list under "o3vv", the key EditorClickListener used
                        // to send it.
                        ArrayList list = (data != null)
                            ? z2.a_2.v(data, "o3vv", TimerRecord.class)
                            : null;
                        // Unlike the icon branch, a null list leaves the entries view unchanged.
                        if (list != null) {
                            PropertyValueView entriesPicker = owner.entriesView;
                            if (entriesPicker == null) {
                                x7.a_2.m0("mEntriesView");
                                throw null;
                            }
                            entriesPicker.bindValue(list, true);
                        }
                    }
                    break;
                }
        }
    }
}
