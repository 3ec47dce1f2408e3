/*
 * Builds a widget settings screen titled "Configuration". onCreate inflates the layout and
 * installs the toolbar, then runs the inherited setupViews, setupState and setupListeners in that
 * order, and finally attaches a ClickListener to the apply button.
 */
package com.priteria.multitimer.use.appwidget.mini2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.priteria.multitimer.R;

import listeners.ClickListener;

import widgetsettings.RadioGroupController;
import widgetsettings.WidgetSettingsActivity;

import runtime.Intrinsics;

public final class AWMini2SettingsActivity extends WidgetSettingsActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.widget_mini_settings_activity);

        setToolbar((Toolbar) findViewById(R.id.toolbar));

        setTitle("Configuration");

        setupViews();

        View controlGroup = findViewById(R.id.control_group);
        Intrinsics.checkNotNullExpressionValue(controlGroup, "findViewById(...)");
        // The controller is assigned after setupViews but before setupState and setupListeners, so
        // both of those calls run with controlGroupController already set. A missing control_group
        // view fails at the not-null check above.
        controlGroupController = new RadioGroupController((RadioGroup) controlGroup);

        setupState();

        setupListeners();

        ((Button) findViewById(R.id.apply_button)).setOnClickListener(new ClickListener(22, this));
    }
}
