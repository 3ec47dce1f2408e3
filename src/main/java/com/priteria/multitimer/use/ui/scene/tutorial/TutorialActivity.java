/*
 * Activity that sets up the toolbar and title and then, only on a fresh start, adds a
 * TutorialFragment into content_view under a tag.
 */
package com.priteria.multitimer.use.ui.scene.tutorial;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priteria.multitimer.R;

import app.menu.BaseBackActivity;

import tutorialscene.TutorialFragment;

/**
 * Hosts the tutorial pages. MainActivity opens it on the first launch.
 */
public final class TutorialActivity extends BaseBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tutorial_activity);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        requestFinish();
        setTitle(R.string.t6qw);

        // On recreation the fragment manager restores the pages itself.
        if (savedInstanceState != null) {
            return;
        }
        final TutorialFragment fragment = new TutorialFragment();
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction tr = fm.beginTransaction();
        // The tag lets the fragment be looked up later with findFragmentByTag.
        tr.add(R.id.content_view, fragment, "sm9c");
        // commit only schedules the transaction, so the fragment attaches after onCreate has
        // returned.
        tr.commit();
    }
}
