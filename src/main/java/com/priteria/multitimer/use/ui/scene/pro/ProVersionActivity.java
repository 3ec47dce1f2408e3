/*
 * Screen for the pro version: it shows the a_pro_version_activity layout, makes its toolbar the
 * action bar with back navigation, and sets its title from a string resource.
 */
package com.priteria.multitimer.use.ui.scene.pro;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import common.BaseActivity;

import com.priteria.multitimer.R;

public final class ProVersionActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_pro_version_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        enableBackNavigation();

        setTitle(R.string.pxn5);
    }
}
