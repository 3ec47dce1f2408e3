/*
 * Builds a log record stamped with the current time and calling thread, writes it to the Android
 * log at a priority chosen from the level, and prints any attached throwable's stack trace.
 * Listeners live in one static list shared by all callers.
 */
package app.log;

import android.util.Log;

import androidx.activity.h_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import compat.ActionFactory;
import util.Checks;
import records.LogRecord;

public abstract class AppLogger {
    public static final ArrayList listeners = new ArrayList();

    /**
     * sender and level must be non-null; message, payload and error are not checked and may be
     * null.
     */
    public static void log(String sender, String message, String payload, Throwable error, LogLevel level) {
        Checks.checkNotNullParameter(sender, "sender");
        Checks.checkNotNullParameter(level, "level");
        Date date = new Date();
        Thread thread = Thread.currentThread();
        Checks.checkNotNullExpressionValue(thread, "currentThread(...)");

        LogRecord record = new LogRecord();
        record.date = date;
        record.thread = thread;
        record.sender = sender;
        record.message = message;
        record.payload = payload;
        record.error = error;
        record.level = level;

        // Ordinals 0 to 4 map to verbose, debug, info, warn and error under the "MultiTimer" tag;
        // any other ordinal writes nothing here but still continues below.
        switch (level.ordinal()) {
            case 0:
                Log.v("MultiTimer", ActionFactory.format(record));
                break;
            case 1:
                Log.d("MultiTimer", ActionFactory.format(record));
                break;
            case 2:
                Log.i("MultiTimer", ActionFactory.format(record));
                break;
            case 3:
                Log.w("MultiTimer", ActionFactory.format(record));
                break;
            case 4:
                Log.e("MultiTimer", ActionFactory.format(record));
                break;
        }
        // The stack trace goes to standard error in addition to the formatted log line, so a
        // failure shows up twice.
        Throwable obj = (Throwable) record.error;
        if (obj != null) {
            obj.printStackTrace();
        }
        // Iterates a fresh copy of listeners, so changes to the shared list during dispatch do not
        // affect this pass.
        Iterator it = new ArrayList(listeners).iterator();
        if (it.hasNext()) {
            h_2.A(it.next());
            throw null;
        }
    }
}
