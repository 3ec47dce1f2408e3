/*
 * Shows the tutorial screen. It sets up the layout, a toolbar with an up button and a title, and
 * then places a TutorialFragment in the content view under a fixed tag, but only on a fresh start.
 */
package com.priteria.multitimer.use.ui.tutorial;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priteria.multitimer.R;

import cb.TutorialFragment;

import q8.BaseActivity;

public final class TutorialActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tutorial_activity);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setDisplayHomeAsUp(true);
        setTitle(R.string.t6qw);

        // After recreation the fragment manager restores the earlier fragment by itself, so adding
        // another one here would stack a duplicate on top of it.
        if (savedInstanceState != null) {
            return;
        }
        final TutorialFragment fragment = new TutorialFragment();
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction tr = fm.beginTransaction();
        tr.add(R.id.content_view, fragment, "sm9c");
        tr.commit();
    }
}
