/*
 * Hosts the history screen: after setting up the toolbar, back callback and title, it adds a
 * single HistoryFragment into content_view under the tag "sm9c". That fragment's presenter is the
 * Node passed in the intent under "jl24".
 */
package com.priteria.multitimer.use.ui.scene.history;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.d0_2;

import com.priteria.multitimer.R;

import compat.ActionFactory;

import history.ui.HistoryFragment;

import app.menu.BaseBackActivity;

import app.outline.Node;

public final class HistoryActivity extends BaseBackActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.a_history_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        requestFinish();
        getOnBackPressedDispatcher().addCallback(new d0_2(this, 8));
        setTitle(R.string.s5fm);
        FragmentManager manager = getSupportFragmentManager();
        // Add the history fragment only once; after recreation it is restored by tag
        if (manager.findFragmentByTag("sm9c") == null) {
            HistoryFragment historyFragment = new HistoryFragment();
            // The presenter is set before the transaction is committed, so the fragment already
            // holds it when it attaches.
            historyFragment.presenter = (Node) ActionFactory.getParcelableExtra(getIntent(), "jl24", Node.class);
            FragmentManager manager2 = getSupportFragmentManager();
            manager2.beginTransaction().add(R.id.content_view, historyFragment, "sm9c").commit();
        }
    }
}
