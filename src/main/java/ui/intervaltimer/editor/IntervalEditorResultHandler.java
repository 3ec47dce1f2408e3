/*
 * Takes the results of the three screens the interval timer editor starts for a result and writes
 * what comes back into the editor, choosing the branch by the kind number. The fragment's
 * constructor registers kind 0 for the icon picker, kind 1 for the note editor and kind 2 for the
 * single interval editor. Each branch acts only when the result code is -1, Activity.RESULT_OK, so
 * a cancelled screen leaves the editor unchanged. Kind 2 depends on owner.editedInterval, which
 * openIntervalEditor sets before launching, to decide whether the returned interval is appended or
 * replaces an existing item.
 */
package ui.intervaltimer.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity;

import app.editor3.IntervalEditorConfig;
import app.editor3.IntList;
import app.editor3.SettingsBase;
import app.editor3.IntervalNode;
import app.icon.RemoteIcon;
import util.Checks;
import entries.EntryList;
import compat.ActionFactory;
import timer3.Timer;
import property.PropertyValueView;

public final class IntervalEditorResultHandler implements ActivityResultCallback {
    public final int kind;
    public final IntervalTimerEditorFragment owner;

    public IntervalEditorResultHandler(IntervalTimerEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object output) {
        int kind = this.kind;
        IntervalTimerEditorFragment owner = this.owner;
        switch (kind) {
            case 0:
                {
                    ActivityResult result = (ActivityResult) output;
                    int defaultFlag = IntervalTimerEditorFragment.DEFAULT_FLAG;
                    Checks.checkParameterIsNotNull(owner, "this$0");
                    // -1 is Activity.RESULT_OK; a cancel or any other code skips the update
                    // entirely.
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        // A missing Intent or a missing "b5bd" extra yields null, and that null is
                        // still bound to the icon view.
                        RemoteIcon icon = data != null ? (RemoteIcon) ActionFactory.getParcelableExtra(data, "b5bd", RemoteIcon.class) : null;
                        PropertyValueView iconView = owner.iconView;
                        if (iconView == null) {
                            Checks.throwUninitialized("mIconView");
                            throw null;
                        }
                        iconView.bindValue(icon, true);
                    }
                    return;
                }
            case 1:
                {
                    ActivityResult result = (ActivityResult) output;
                    int defaultFlag = IntervalTimerEditorFragment.DEFAULT_FLAG;
                    Checks.checkParameterIsNotNull(owner, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        String note;
                        if (data != null) {
                            // Reads the same "cn20" key IntervalEditorClickHandler used when
                            // sending the note out.
                            note = data.getStringExtra("cn20");
                        } else {
                            note = null;
                        }
                        PropertyValueView noteView = owner.noteView;
                        if (noteView == null) {
                            Checks.throwUninitialized("mNoteView");
                            throw null;
                        }
                        // A result without text clears the note to an empty string instead of
                        // binding null.
                        noteView.bindValue(note == null ? "" : note, true);
                    }
                    return;
                }
            default:
                {
                    ActivityResult result = (ActivityResult) output;
                    int defaultFlag = IntervalTimerEditorFragment.DEFAULT_FLAG;
                    Checks.checkParameterIsNotNull(owner, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            IntervalEditorConfig companion = MTIntervalTimerEntryActivity.TIMER_READER;
                            Bundle extras = data.getExtras();
                            Timer interval;
                            if (extras != null) {
                                // The interval comes back under "g8b5", the key openIntervalEditor
                                // used to send it; with no extras or no such parcelable, nothing
                                // in the editor changes.
                                interval = (Timer) ActionFactory.getParcelable(extras, "g8b5", Timer.class);
                            } else {
                                interval = null;
                            }
                            if (interval != null) {
                                IntList editedInterval = owner.editedInterval;
                                // A null editedInterval means no existing item was passed to
                                // openIntervalEditor, so the result is treated as a new interval;
                                // otherwise it names the item to replace.
                                if (editedInterval == null) {
                                    // A new interval is appended at the end of the list.
                                    android.support.v4.media.e_2 intervals = owner.intervalsController;
                                    if (intervals == null) {
                                        Checks.throwUninitialized("mIntervals");
                                        throw null;
                                    }
                                    // The list stores the SettingsBase that e returns for the
                                    // Timer, not the Timer itself, and the node is built from that
                                    // entry with no second element.
                                    SettingsBase entry = intervals.e(interval);
                                    EntryList entryList = (EntryList) intervals.d;
                                    IntervalNode node = new IntervalNode(entry, null);
                                    // Adding to items directly does not notify the adapter, so the
                                    // insert is reported just below at the position d returns for
                                    // the new entry; d must run after the add so the entry can be
                                    // found.
                                    entryList.items.add(node);
                                    RecyclerView.Adapter adapter = ((RecyclerView) intervals.a).getAdapter();
                                    Checks.checkNotNull(adapter);
                                    int position = intervals.d(entry);
                                    adapter.notifyItemInserted(position);
                                    intervals.c();
                                } else {
                                    // The edited interval is replaced in place.
                                    android.support.v4.media.e_2 intervals = owner.intervalsController;
                                    if (intervals == null) {
                                        Checks.throwUninitialized("mIntervals");
                                        throw null;
                                    }
                                    // The replacement is again the SettingsBase built from the
                                    // Timer, and only the row at the position d reports for it is
                                    // redrawn.
                                    SettingsBase entry = intervals.e(interval);
                                    ((EntryList) intervals.d).replace(editedInterval, entry);
                                    RecyclerView.Adapter adapter = ((RecyclerView) intervals.a).getAdapter();
                                    Checks.checkNotNull(adapter);
                                    adapter.notifyItemChanged(intervals.d(entry));
                                    intervals.c();
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
