/*
 * Turns a view click into a call of the wrapped Action's invoke. bindText passes 0 and
 * bindEmptyText passes 1, yet both values run the same call.
 */
package app.editor.buttons;

import android.view.View;

import util.Checks;
import functions.Action;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Action listener;

    public ClickHandler(DeferredAction listener, int type) {
        this.action = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Checks.checkParam(this.listener, "$listener");
                this.listener.invoke();
                return;
            }
            default: {
                Checks.checkParam(this.listener, "$listener");
                this.listener.invoke();
                return;
            }
        }
    }
}
