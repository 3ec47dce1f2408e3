/*
 * Routes clicks on a web share panel to its owner by a fixed action index, set once at
 * construction.
 */
package app.ui2;

import android.view.View;

/** Dispatches clicks on the web share panel by action index. */
public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final WebShareContentView owner;

    public ViewClickListener(WebShareContentView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        WebShareContentView owner = this.owner;
        switch (action) {
            case 0:
                WebShareContentView.handleShareClick(owner);
                return;
            case 1:
                owner.requestAccess(null);
                return;
            case 2:
                // The flag is set before access is requested; the stage 0 handler calls createUrl
                // only when the access result is true.
                owner.createRequested = true;
                owner.requestAccess(new ContinuationHandler(owner, 0));
                return;
            case 3:
                owner.dismiss();
                return;
            case 4:
                owner.refreshUrl();
                return;
            // Any action index other than 0 to 4 dismisses, the same as action 3.
            default:
                owner.dismiss();
                return;
        }
    }
}
