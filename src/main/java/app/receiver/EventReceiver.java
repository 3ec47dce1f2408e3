package app.receiver;

import android.content.BroadcastReceiver;

/**
 * A receiver the app registers at run time (through NotificationCompat.registerReceiver) for the
 * broadcasts it listens to while running.
 */
public abstract class EventReceiver extends BroadcastReceiver {
}
