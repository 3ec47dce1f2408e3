/*
 * Click handler bound to one toolbar button position: on click it reads the toolbar's button
 * listener and, if one is set, invokes that listener's Operation with the stored position and
 * view.
 */
package app.action;

import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.other.DynamicToolbar;

import util.Checks;

public final class ToolbarClickListener implements View.OnClickListener {
    public final DynamicToolbar toolbar;
    public final int position;
    public final View view;

    public ToolbarClickListener(DynamicToolbar toolbar, int position, View view) {
        this.toolbar = toolbar;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The stored view is passed on, not the clicked view argument.
        int position = this.position;

        DynamicToolbar toolbar = this.toolbar;

        Checks.checkNotNullParameter(toolbar, "this$0");

        Checks.checkNotNull(this.view);

        // The listener is read at click time, so a listener set or cleared after construction
        // still applies, and a null listener makes the click do nothing.
        action.ActionListener listener = toolbar.buttonClickListener;

        if (listener != null) {
            ((ActionDelegate) listener).callback.invoke(position, this.view);
        }
    }
}
