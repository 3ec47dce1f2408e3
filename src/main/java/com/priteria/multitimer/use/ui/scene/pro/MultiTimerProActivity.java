/*
 * Shows the MultiTimer Pro screen from its layout, with a toolbar action bar and a fixed title; it
 * has no state or logic of its own.
 */
package com.priteria.multitimer.use.ui.scene.pro;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.priteria.multitimer.R;

import app.menu.BaseBackActivity;

public final class MultiTimerProActivity extends BaseBackActivity {

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.a_multitimer_pro_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        requestFinish();
        setTitle(R.string.pxn5);
    }
}
