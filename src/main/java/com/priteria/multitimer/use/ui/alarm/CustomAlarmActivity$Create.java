/*
 * Alarm-creation screen; all of its behavior is inherited from CreateAlarmActivity.
 */
package com.priteria.multitimer.use.ui.alarm;

import alarmbase.CreateAlarmActivity;

public final class CustomAlarmActivity$Create extends CreateAlarmActivity {
}
