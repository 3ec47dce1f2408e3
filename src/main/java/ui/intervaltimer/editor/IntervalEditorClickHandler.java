/*
 * Routes clicks on the interval timer editor's property views to a follow-up screen, choosing the
 * action by the kind number fixed at construction. U in the fragment creates one instance per
 * clickable view, with kinds 0 to 3: 0 opens the icon picker, 1 the time unit picker, 2 the note
 * editor, and 3 the timer history. Icon and note screens are started through the fragment's result
 * launchers, so their answers arrive in IntervalEditorResultHandler; the unit picker answers
 * through IntervalEditorFunction.
 */
package ui.intervaltimer.editor;

import android.content.Intent;
import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.note.NoteActivity;
import com.priteria.multitimer.use.ui.insteditor.base.props.BigTextPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import app.job.ArgsBuilder;
import app.units.UnitPickerHelper;
import util.Checks;
import timer3.TimerContract;

public final class IntervalEditorClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 and 2 falls to the history branch.
     */
    public final int kind;
    public final IntervalTimerEditorFragment owner;

    public IntervalEditorClickHandler(IntervalTimerEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        IntervalTimerEditorFragment owner = this.owner;
        switch (kind) {
            case 0:
                {
                    int defaultFlag = IntervalTimerEditorFragment.DEFAULT_FLAG;
                    Checks.checkParameterIsNotNull(owner, "this$0");
                    Intent intent = new Intent(owner.getContext(), IconsActivity.class);
                    MTNamePropertyView nameView = owner.nameView;
                    if (nameView == null) {
                        Checks.throwUninitialized("mNameView");
                        throw null;
                    }
                    // The current name goes along under "e3vz"; the picked icon comes back through
                    // iconPickerLauncher to IntervalEditorResultHandler kind 0.
                    intent.putExtra("e3vz", nameView.getValue());
                    owner.iconPickerLauncher.launch(intent);
                    return;
                }
            case 1:
                {
                    int defaultFlag = IntervalTimerEditorFragment.DEFAULT_FLAG;
                    Checks.checkParameterIsNotNull(owner, "this$0");
                    Checks.checkNotNull(view);
                    // The picker is anchored at the clicked view, and the chosen DurationFormat is
                    // passed to IntervalEditorFunction kind 0, which rebinds the format and
                    // redraws the interval list.
                    UnitPickerHelper.showUnitPicker(view, new IntervalEditorFunction(owner, 0));
                    return;
                }
            case 2:
                {
                    int defaultFlag = IntervalTimerEditorFragment.DEFAULT_FLAG;
                    Checks.checkParameterIsNotNull(owner, "this$0");
                    Intent intent = new Intent(owner.getContext(), NoteActivity.class);
                    BigTextPropertyView noteView = owner.noteView;
                    if (noteView == null) {
                        Checks.throwUninitialized("mNoteView");
                        throw null;
                    }
                    // Sends the current note under "cn20", the same key
                    // IntervalEditorResultHandler kind 1 reads the edited text back from.
                    intent.putExtra("cn20", noteView.getValue());
                    owner.notePickerLauncher.launch(intent);
                    return;
                }
            default:
                {
                    int defaultFlag = IntervalTimerEditorFragment.DEFAULT_FLAG;
                    Checks.checkParameterIsNotNull(owner, "this$0");
                    TimerContract timer = owner.timer;
                    // With no timer set the click does nothing; history is opened with plain
                    // startActivity, so no result comes back to this editor.
                    if (timer != null) {
                        Intent intent = new Intent(owner.getContext(), HistoryActivity.class);
                        intent.putExtra("jl24", ArgsBuilder.buildArgs(owner.requireContext(), timer));
                        owner.startActivity(intent);
                    }
                    return;
                }
        }
    }
}
