/*
 * Holds one Operation and implements several listener interfaces, so one object can be registered
 * in any of those slots; callers such as the toolbar click handler invoke callback directly.
 */
package app.action;

import app.editor3.EditorCallback;
import functions.Operation;
import app.ui.picker.PickerCallback;

public final class ActionDelegate implements action.ActionListener, PickerCallback, EditorCallback, picker.CheckedListener, editor.IntervalActionListener {
    public final Operation callback;

    public ActionDelegate(Operation callback) {
        this.callback = callback;
    }
}
