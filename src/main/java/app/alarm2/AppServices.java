/*
 * Holds the application context and three services that are built on first use: a notice registry,
 * a shared-preferences file and a notice manager. Each service sits in a LazyValue whose factory
 * is a ServiceFactory given this object and a kind code. The constructor only records these
 * factories, and nothing is created until a getter runs. setPaused stores the flag in preferences,
 * then either calls restoreAll on the manager or drains and hides the manager's pending notices.
 */
package app.alarm2;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.AppLogger;
import app.log.LogLevel;
import app.notice.NoticeRegistry;
import callbacks.NoticeManager;
import callbacks.NoticeState;
import com.priteria.multitimer.app.ApplicationContext;
import lazy.LazyValue;
import util.Checks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppServices {
    private final LazyValue scheduler;
    private final LazyValue preferences;
    private final LazyValue storage;
    public final Context context;

    public AppServices(ApplicationContext context) {
        Checks.checkParameter(context, "context");

        this.context = context;

        AppLogger.log("Notice", null, "load SERVICE", null, LogLevel.DEBUG);
        // Kind codes must match ServiceFactory.invoke: 0 builds the registry, 1 builds the
        // preferences, and any other value (here 2) builds the manager.
        this.storage = new LazyValue(new ServiceFactory(this, 0));

        this.scheduler = new LazyValue(new ServiceFactory(this, 2));
        this.preferences = new LazyValue(new ServiceFactory(this, 1));
    }

    public NoticeRegistry getStorage() {
        Object v = this.storage.getValue();
        return (NoticeRegistry)v;
    }

    public SharedPreferences getPreferences() {
        Object v = this.preferences.getValue();
        // Only the preferences result is checked for null before its cast.
        Checks.checkValue(v, "getValue(...)");
        return (SharedPreferences)v;
    }

    public NoticeManager getScheduler() {
        Object v = this.scheduler.getValue();
        return (NoticeManager)v;
    }

    public void setPaused(boolean paused) {
        // apply updates the in-memory preferences at once and writes to disk later, so the flag is
        // readable before the scheduler work below runs.
        this.getPreferences().edit().putBoolean("sb4m", paused).apply();
        if (paused) {
            this.getScheduler().restoreAll();
        } else {
            NoticeManager manager = this.getScheduler();
            List list;
            // The pending list is copied and cleared while its lock is held, so hide runs outside
            // the lock. Notices added after the clear stay pending for a later call.
            synchronized (manager.pending) {
                list = new ArrayList(manager.pending);
                manager.pending.clear();
            }

            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                NoticeState notice = (NoticeState) iterator.next();
                notice.hide();
            }
        }
    }
}
