/*
 * Handles taps on the Pomodoro editor's rows. One listener class serves every row, and the action
 * number fixed at construction decides what a tap does. Duration and count rows open a dialog
 * seeded with the row's current value. The dialog's done button hands the chosen value to an
 * EditorValueCallback, which writes it back into the owner's view. Icon and alert rows start an
 * activity through one of the owner's launchers, and the last case opens history; all state read
 * or written lives on the owning fragment.
 */
package app.timer.editor2;

import android.content.Intent;
import android.view.View;

import app.dialog.DurationDialogView;
import app.dialog.NumberDialogView;
import app.job.ArgsBuilder;
import app.widget2.WidgetUtils;

import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.DurationPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import bounds.ValueRange;

import timer4.TimerContract;

public final class EditorClickListener implements View.OnClickListener {
    public final int action;
    public final PomodoroEditorFragment owner;

    public EditorClickListener(PomodoroEditorFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PomodoroEditorFragment owner = this.owner;
        // Action codes 0 to 6 each name one row, and any other code falls through to history. The
        // callback indices below differ from these codes, so each pair must be kept in step with
        // EditorValueCallback.
        switch (action) {
            case 0: {
                Intent intent = new Intent(owner.getContext(), IconsActivity.class);
                MTNamePropertyView nameView = owner.nameView;
                // The icon picker receives the timer's current name under this extra key.
                intent.putExtra("e3vz", nameView.getValue());
                owner.iconLauncher.launch(intent);
                return;
            }
            case 1: {
                DurationDialogView dialog = new DurationDialogView(owner.requireContext());
                DurationPropertyView workTimeView = owner.workTimeView;
                dialog.setValue(workTimeView.getValue());
                // Index 3 has no case of its own in EditorValueCallback, so its default branch
                // routes the result to workTimeView. For example, a picked duration D ends as
                // workTimeView.setValue(D, true).
                dialog.setOnDoneClickListener(new EditorValueCallback(owner, 3));
                dialog.show();
                return;
            }
            case 2: {
                DurationDialogView dialog = new DurationDialogView(owner.requireContext());
                DurationPropertyView breakTimeView = owner.breakTimeView;
                dialog.setValue(breakTimeView.getValue());
                // Index 0 routes the picked duration back to breakTimeView.
                dialog.setOnDoneClickListener(new EditorValueCallback(owner, 0));
                dialog.show();
                return;
            }
            case 3: {
                NumberDialogView dialog = new NumberDialogView(owner.requireContext());
                // The count dialog is bounded by a ValueRange built from 0, 50 and 1.
                dialog.setValueRange(new ValueRange(0, 50, 1));
                CustomPropertyView longBreakCycleView = owner.longBreakCycleView;
                // The row's value is read as any Number and narrowed to int, so either an Integer
                // or a Long stored there works.
                dialog.setValue(((Number) longBreakCycleView.getValue()).intValue());
                // Index 1 is the only callback case that treats the result as a Number rather than
                // a Duration.
                dialog.setOnDoneClickListener(new EditorValueCallback(owner, 1));
                dialog.show();
                return;
            }
            case 4: {
                DurationDialogView dialog = new DurationDialogView(owner.requireContext());
                DurationPropertyView longBreakTimeView = owner.longBreakTimeView;
                dialog.setValue(longBreakTimeView.getValue());
                dialog.setOnDoneClickListener(new EditorValueCallback(owner, 2));
                dialog.show();
                return;
            }
            case 5: {
                MTAlertPropertyView workAlertView = owner.workAlertView;
                // Both alert rows pass the same three keys; only the seeded value and the launcher
                // differ.
                Intent intent = WidgetUtils.createAlertIntent(owner.getContext(), new String[]{"sy0b", "ko1p", "n2eh"},
                        workAlertView.getValue());
                owner.workTimeLauncher.launch(intent);
                return;
            }
            case 6: {
                MTAlertPropertyView breakAlertView = owner.breakAlertView;
                Intent intent = WidgetUtils.createAlertIntent(owner.getContext(), new String[]{"sy0b", "ko1p", "n2eh"},
                        breakAlertView.getValue());
                owner.breakTimeLauncher.launch(intent);
                return;
            }
            default: {
                // history is only available for a timer that already exists
                TimerContract timer = owner.timer;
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
