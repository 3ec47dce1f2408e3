/*
 * Handles a scheduled broadcast that carries an alarm id and a JSON state payload. It parses the
 * payload into a query, runs it through the StateReply executor and passes the reply to the notice
 * module's state manager. When the store's update returns a value, that value is posted for the
 * alarm; otherwise the state is requested again through a callback. When a preference flag is on,
 * the reply's trigger decides whether the alarm's trigger is rescheduled or cancelled.
 */
package com.priteria.multitimer.module.notice.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import b7.AppLogger
import b7.LogLevel
import b7.StateJsonParser
import c7.StateQuery
import com.priteria.multitimer.app.ApplicationContext
import g7.AlarmKey
import org.json.JSONObject
import u8.StateReply
import x8.NoticeCallback

/** 状态信息通用定时接收器
 */
class NoticeStateScheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.log(_TAG, null, "receive state intent: ${intent.action}", null, LogLevel.INFO)
        // An intent missing either extra is dropped before any work is done.
        val alarmId = intent.getStringExtra(KEY_ALARM_ID) ?: return
        val alarm = AlarmKey(alarmId)
        val json = intent.getStringExtra(KEY_STATE_INFO) ?: return
        val executor = StateReply.executor()
        // A malformed payload makes the JSONObject constructor throw.
        val query = StateQuery(StateJsonParser.parse(JSONObject(json), ""))
        val reply = executor.execute(query) as StateReply
        val app = context.applicationContext as ApplicationContext
        val stateManager = app.noticeModule().stateManager()

        val key = alarm.id
        val stored = stateManager.store.update(key, reply.info)
        if (stored != null) {
            stateManager.notifier.post(key, stored, alarm)
        } else {
            stateManager.requestState(alarm, NoticeCallback(stateManager, alarm, 0))
        }

        // Triggers are only touched when this preference is true, and it defaults to false; a null
        // trigger in the reply cancels rather than schedules.
        if (stateManager.mPref.getBoolean("sb4m", false)) {
            val trigger = reply.trigger
            if (trigger == null) {
                stateManager.cancelTrigger(alarm)
            } else {
                stateManager.scheduleTrigger(alarm, trigger)
            }
        }
    }

    companion object {
        private val _TAG = "Notice"
        /** 通用状态参数
         */
        private val KEY_STATE_INFO = "rkh5"
        /** 状态对应的定时提醒标识
         */
        private val KEY_ALARM_ID = "hec2"
    }
}
