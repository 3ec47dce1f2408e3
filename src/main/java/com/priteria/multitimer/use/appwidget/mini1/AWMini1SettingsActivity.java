/*
 * Shows the configuration screen for the mini widget. It sets the layout, toolbar and title, wraps
 * the control radio group in a LayoutGroupProxy, loads saved settings into the controls, and hands
 * the apply button to a ClickHandler.
 */
package com.priteria.multitimer.use.appwidget.mini1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import handlers.ClickHandler;

import config.LayoutGroupProxy;
import config.BaseWidgetSettingsActivity;

public final class AWMini1SettingsActivity extends BaseWidgetSettingsActivity {
   public static final int defaultFlag;

   static {
      defaultFlag = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(com.priteria.multitimer.R.layout.widget_mini_settings_activity);
      this.attachToolbar((Toolbar)this.findViewById(com.priteria.multitimer.R.id.toolbar));
      this.setTitle("Configuration");
      this.initConfiguration();
      View view = this.findViewById(com.priteria.multitimer.R.id.control_group);
      RadioGroup group = (RadioGroup)view;
      // Assigned before loadSettings and updateControls run, keeping that order.
      layoutGroupProxy = new LayoutGroupProxy(group);
      this.loadSettings();
      this.updateControls();
      ((Button)this.findViewById(com.priteria.multitimer.R.id.apply_button)).setOnClickListener(new ClickHandler(21, this));
   }
}
