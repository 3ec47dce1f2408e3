/*
 * Remembers which column of which row was tapped and, when a ClickHandler invokes it, opens the
 * matching picker for that row's index. The kind pairs come from bindRow: 0 and 1 for the
 * instrument column, 2 and 3 for the condition column, 4 and 5 for the action column. In each pair
 * the even value marks a filled column and the odd value a placeholder.
 */
package app.editor.buttons;

import android.view.View;
import android.widget.TextView;

import app.editor.buttons2.TimerRowView;
import kotlin.Unit;
import functions.Action;
import lambdas.BaseCallback;

public final class DeferredAction extends BaseCallback implements Action {
    public final int kind;
    public final CommandsRowController controller;
    public final View view;
    public final int index;

    public DeferredAction(CommandsRowController controller, View view, int index, int action) {
        super(0);
        this.kind = action;
        this.controller = controller;
        this.view = view;
        this.index = index;
    }

    /**
     * Both kinds of a pair do the same thing: the instrument column opens showActionPicker, the
     * condition column showConditionPicker and the action column showInstrumentPicker, each
     * anchored at the tapped TextView. Any kind above 4 takes the action-column path.
     */
    public final void dispatch() {
        switch (this.kind) {
            case 0: {
                TextView target = ((TimerRowView) this.view).getInstrumentView();
                CommandsRowController.showActionPicker(this.controller, target, this.index);
                return;
            }
            case 1: {
                TextView target = ((TimerRowView) this.view).getInstrumentView();
                CommandsRowController.showActionPicker(this.controller, target, this.index);
                return;
            }
            case 2: {
                TextView target = ((TimerRowView) this.view).getConditionView();
                CommandsRowController.showConditionPicker(this.controller, target, this.index);
                return;
            }
            case 3: {
                TextView target = ((TimerRowView) this.view).getConditionView();
                CommandsRowController.showConditionPicker(this.controller, target, this.index);
                return;
            }
            case 4: {
                TextView target = ((TimerRowView) this.view).getActionView();
                CommandsRowController.showInstrumentPicker(this.controller, target, this.index);
                return;
            }
            default: {
                TextView target = ((TimerRowView) this.view).getActionView();
                CommandsRowController.showInstrumentPicker(this.controller, target, this.index);
                return;
            }
        }
    }

    /**
     * Every branch calls dispatch and returns Unit, so the choice of picker is made only in
     * dispatch.
     */
    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                this.dispatch();
                return result;
            }
            case 1: {
                this.dispatch();
                return result;
            }
            case 2: {
                this.dispatch();
                return result;
            }
            case 3: {
                this.dispatch();
                return result;
            }
            case 4: {
                this.dispatch();
                return result;
            }
            default: {
                this.dispatch();
                return result;
            }
        }
    }
}
