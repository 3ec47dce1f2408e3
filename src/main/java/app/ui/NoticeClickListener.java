/*
 * Click handler bound to one notice button, with its action fixed when it is created.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.priteria.multitimer.use.notice.InstrumentActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

/**
 * The buttons of the lock-screen notice: action 0 opens the app and closes the notice, any other
 * action only closes it.
 */
public final class NoticeClickListener implements View.OnClickListener {
    public final InstrumentActivity activity;
    public final int action;

    public NoticeClickListener(InstrumentActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (this.action == 0) {
            Intent intent = new Intent(this.activity, MainActivity.class);
            // NEW_TASK lets the main screen start from the notice activity in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
        // finish runs for every action, so the notice closes even right after it started the main
        // screen.
        this.activity.finish();
    }
}
