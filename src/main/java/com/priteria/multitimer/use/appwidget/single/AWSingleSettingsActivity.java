/*
 * Builds a widget settings screen titled "Configuration" in the same order as the mini2 screen but
 * without a radio group controller. onCreate inflates the layout, installs the toolbar, runs the
 * inherited setupViews, setupState and setupListeners, then attaches a ClickListener to the apply
 * button.
 */
package com.priteria.multitimer.use.appwidget.single;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.priteria.multitimer.R;

import listeners.ClickListener;

import widgetsettings.WidgetSettingsActivity;

public final class AWSingleSettingsActivity extends WidgetSettingsActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.widget_single_settings_activity);

        setToolbar((Toolbar) findViewById(R.id.toolbar));

        setTitle("Configuration");

        setupViews();

        setupState();

        setupListeners();

        ((Button) findViewById(R.id.apply_button)).setOnClickListener(new ClickListener(25, this));
    }
}
