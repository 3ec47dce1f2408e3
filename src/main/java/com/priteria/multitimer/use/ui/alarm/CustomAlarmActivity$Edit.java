/*
 * Alarm-editing screen; all of its behavior is inherited from EditAlarmActivity.
 */
package com.priteria.multitimer.use.ui.alarm;

import alarmbase.EditAlarmActivity;

public final class CustomAlarmActivity$Edit extends EditAlarmActivity {
}
