/*
 * Builds intents for AlertRepeatReceiver whose action is "v4g1/", then the record's raw id, "/"
 * and an index, and also holds an AlarmComponents for the same context.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;

import com.priteria.multitimer.module.notice.event.AlertRepeatReceiver;

import records.RecordId;

public final class RepeatIntents {
    public final Context context;
    public final AlarmComponents helper;

    public RepeatIntents(Context context) {
        x7.a_2.j(context, "context");
        this.context = context;
        this.helper = new AlarmComponents(context);
    }

    public final Intent buildIntent(RecordId id, int index) {
        // For example, the id "t9" with index 2 gives the action "v4g1/t9/2", so each id and index
        // pair has its own action.
        String action = "v4g1/" + id.rawValue + "/" + index;
        return new Intent(action, null, this.context, AlertRepeatReceiver.class);
    }
}
