/*
 * Screen that hosts a history fragment under a toolbar with an up button. On first creation it
 * builds a HistoryFragment, hands it the HistoryRequest carried in the launching intent, and adds
 * it to content_view under the key "sm9c". Back presses go first to a visible fragment's child
 * manager, then to the activity's own manager, and only then to x.a().
 */
package com.priteria.multitimer.use.ui.history;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.k_2;
import androidx.fragment.app.r_2;

import util.Checks;

import com.priteria.multitimer.R;

import fragmenthost.FragmentHost;

import historydata.HistoryRequest;

import historyview.HistoryFragment;

import screens.BaseActivity;

public final class HistoryActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a_history_activity);
        View findViewById = findViewById(R.id.toolbar);
        Toolbar toolbar = (Toolbar) findViewById;
        D(toolbar);
        setHomeAsUpEnabled(true);
        setTitle(R.string.s5fm);
        r_2 supportFragmentManager = w();
        // The same "sm9c" key is used for this lookup and for adding below; the fragment is built
        // only when the lookup returns null, so an existing one is reused.
        if (supportFragmentManager.I("sm9c") == null) {
            HistoryFragment fragment = new HistoryFragment();
            // getParcelableExtra returns null when the intent lacks "jl24", so request can be
            // null.
            fragment.request = (HistoryRequest) getIntent().getParcelableExtra("jl24");
            r_2 fragmentManager = w();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.c(R.id.content_view, fragment, "sm9c", 1);
            transaction.f();
        }
    }

    @Override
    public void onBackPressed() {
        r_2 fragmentManager = w();
        Checks.checkValue(fragmentManager, "supportFragmentManager");
        // A visible fragment with its own back stack handles the press first.
        for (k_2 fragment : fragmentManager.M()) {
            FragmentHost host = fragment.K;
            boolean visible = false;
            // A fragment counts as visible only if it has a host, C holds and Q does not, and its
            // view has a window token and visibility 0 (View.VISIBLE).
            if ((host != null ? fragment.C : false) && !fragment.Q) {
                View view = fragment.X;
                if (view != null && view.getWindowToken() != null && fragment.X.getVisibility() == 0) {
                    visible = true;
                }
            }

            if (visible) {
                r_2 childFragmentManager = fragment.g();
                Checks.checkValue(childFragmentManager, "frag.childFragmentManager");
                // The first visible fragment whose child manager reports J() above zero takes the
                // press through X; later fragments and the activity's manager are not consulted.
                if (childFragmentManager.J() > 0) {
                    childFragmentManager.X();
                    return;
                }
            }
        }
        if (fragmentManager.J() > 0) {
            fragmentManager.X();
        } else {
            // Reached only when no manager reported a positive J().
            x.a();
        }
    }
}
