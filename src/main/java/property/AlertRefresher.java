/*
 * Captures the row's request count when the preview is asked for and compares it with the row's
 * current count when the text arrives. Only an equal count lets the text through.
 */
package property;

import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;

import functions.Consumer;

/**
 * Takes the details text worked out for an alert preview and shows it on the alert row, unless a
 * newer alert was set on the row since the preview was asked for (its request id moved on).
 */
public final class AlertRefresher implements Consumer {
    public final int requestId;
    public final MTAlertPropertyView view;

    public AlertRefresher(int requestId, MTAlertPropertyView view) {
        this.requestId = requestId;
        this.view = view;
    }

    @Override
    public Object accept(Object details) {
        // Example: created with 4, then a newer alert moves the row to 5; this text arrives, fails
        // the test and is dropped, so the older preview cannot overwrite the newer one.
        if (this.requestId == this.view.requestCount) {
            this.view.detailsView.setText((CharSequence) details);
        }
        return kotlin.Unit.INSTANCE;
    }
}
