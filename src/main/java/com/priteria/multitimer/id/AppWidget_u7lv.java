/*
 * Declares a final widget provider class that inherits all of its behavior from BaseWidgetProvider
 * unchanged.
 */
package com.priteria.multitimer.id;

import app.widget.BaseWidgetProvider;

public final class AppWidget_u7lv extends BaseWidgetProvider {}
