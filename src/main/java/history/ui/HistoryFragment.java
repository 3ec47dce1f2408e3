/*
 * Hosts the history screen: it inflates an empty container layout and, once the activity exists,
 * asks the navigator to show the history lists built from whatever presenter holds at that moment.
 */
package history.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.history2.HistoryLists;

import app.nav.FragmentNavigator;
import app.nav.NavFragment;

import app.outline.Node;

import com.priteria.multitimer.R;

import util.Checks;

public class HistoryFragment extends NavFragment {

    public Node presenter;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentNavigator navigator = this.navigator;
        // getClass() only dereferences navigator, so a null navigator fails here before the lookup
        // runs.
        navigator.getClass();
        // only add the container fragment once
        if (navigator.host.t().A("l8ce") == null) {
            navigator.showTransaction(HistoryLists.build(this.presenter));
        }
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        Checks.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so this call does not add the returned view to container.
        return inflater.inflate(R.layout.a_history_container, container, false);
    }

}
