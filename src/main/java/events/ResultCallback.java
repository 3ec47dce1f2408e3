/*
 * Handles the icon picker's answer for the counter and stopwatch editors. Only when the answer is
 * -1 does it read the picked RemoteIcon from the returned intent and bind it to the owner's icon
 * view. owner is held as an Object and cast by kind.
 */
package events;

import android.content.Intent;

import app.counter.editor.CounterEditorFragment;
import app.icon.RemoteIcon;
import app.ui.editor.StopwatchEditorFragment;

import compat.ActionFactory;

/**
 * The result of the icon picker an editor launched, by kind: 17 the counter editor, 20 the
 * stopwatch editor. Only Activity.RESULT_OK binds the picked icon (none without data).
 */
public final class ResultCallback implements androidx.activity.result.b_2 {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void f(Object a) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) a;
        if (result.l != -1) {
            return;
        }
        Intent data = result.m;
        // With no intent, icon is null, and null is bound as well.
        RemoteIcon icon = data != null ? ActionFactory.getParcelableExtra(data, "b5bd", RemoteIcon.class) : null;
        switch (this.kind) {
            case 17:
                ((CounterEditorFragment) this.owner).iconView.bindValue(icon, true);
                return;
            // Every kind but 17 is treated as the stopwatch editor, so owner must be that
            // fragment.
            default:
                ((StopwatchEditorFragment) this.owner).iconView.bindValue(icon, true);
        }
    }
}
