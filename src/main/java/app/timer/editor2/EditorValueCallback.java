/*
 * Carries a value picked in one of the editor's dialogs back into the owning fragment's row. The
 * index fixed at construction selects the row. Index 1 takes a Number for the long-break cycle
 * count, and 0 and 2 take a Duration for the break and long-break times. Any other index takes a
 * Duration for the work time.
 */
package app.timer.editor2;

import app.duration.Duration;

import property.PropertyValueView;

import functions.Consumer;

import lambdas.BaseCallback;

import kotlin.Unit;

public final class EditorValueCallback extends BaseCallback implements Consumer {
    public final int index;
    public final PomodoroEditorFragment owner;

    public EditorValueCallback(PomodoroEditorFragment owner, int index) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                this.onDurationChanged((Duration) obj);
                return unit;
            case 1: {
                int intValue = ((Number) obj).intValue();
                PropertyValueView longBreakCycleView = this.owner.longBreakCycleView;
                longBreakCycleView.setValue(intValue, true);
                return unit;
            }
            case 2:
                this.onDurationChanged((Duration) obj);
                return unit;

            default:
                this.onDurationChanged((Duration) obj);
                return unit;
        }
    }

    /**
     * Index 1 never calls this method, and every index other than 0 and 2 falls through to
     * workTimeView.
     */
    public final void onDurationChanged(Duration value) {
        // The dialog hands back null for digits typed without a unit: the row keeps its time.
        if (value == null) {
            return;
        }
        int index = this.index;
        PomodoroEditorFragment owner = this.owner;
        switch (index) {
            case 0: {
                PropertyValueView breakTimeView = owner.breakTimeView;
                breakTimeView.setValue(value, true);
                return;
            }
            case 2: {
                PropertyValueView longBreakTimeView = owner.longBreakTimeView;
                longBreakTimeView.setValue(value, true);
                return;
            }
            default: {
                PropertyValueView workTimeView = owner.workTimeView;
                workTimeView.setValue(value, true);
                return;
            }
        }
    }
}
