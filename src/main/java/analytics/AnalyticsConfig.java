/*
 * Builds timer controllers for an Android context and lazily creates the AlertConfig they share.
 * getAnalyticsClient creates the config on first use, first seeding a PageWrapper store with the
 * alarm sound when primaryStore is unset, and keeps both in fields so later calls reuse them.
 * buildRequest fills a ResourceCache with a palette colour, a label string, an icon, the duration
 * and that config, then binds the cache to a new TimerController whose observer is the
 * application's environment.
 */
package analytics;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;
import app.callback.AlertConfig;
import app.datastore.DeferredAction;
import app.duration.Duration;
import app.events.ScheduleListener;
import app.icons.IconCache;
import app.pagestate.PageSnapshot;
import app.pagestate.PageWrapper;
import records.RecordRef;
import app.sound.AlarmSound;
import events.Token;
import util.Checks;
import cache.ResourceCache;
import color.ColorPalette;
import timer.TimerController;
import timer.TimerState;
import timer.model2.Presets;
import timer.model2.TimerContract;

import java.util.ArrayList;

public final class AnalyticsConfig {
    public static final int STABILITY;
    public final Context context;
    public AlertConfig cachedClient;
    public ScheduleListener primaryStore;
    public ScheduleListener secondaryStore;

    static {
        STABILITY = 0;
    }

    public AnalyticsConfig(Context context) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Returns cachedClient when set; otherwise builds a config, storing it and its store only if
     * those fields are still null, so a value already assigned is never overwritten.
     */
    public final AlertConfig getAnalyticsClient() {
        AlertConfig config = this.cachedClient;
        if (config == null) {
            ScheduleListener store = this.primaryStore;
            // With no store yet, a fresh PageWrapper is fed two deferred actions, codes 11 and 12,
            // carrying the alarm sound's title and then the sound itself.
            if (store == null) {
                AlarmSound alarmSound = AlarmSound.ALARM;
                PageWrapper wrapper = new PageWrapper(new PageSnapshot());
                String item = alarmSound.title;
                Checks.checkNotNullParameter(item, "value");
                wrapper.execute(new DeferredAction(wrapper, 11, item));
                wrapper.execute(new DeferredAction(wrapper, 12, alarmSound));
                store = wrapper;
            }
            if (this.primaryStore == null) {
                this.primaryStore = store;
            }
            // The store is cast to PageWrapper here, so a primaryStore assigned from outside must
            // be a PageWrapper or this throws ClassCastException.
            config = new AlertConfig(new RecordRef(store), ((PageWrapper) store).resolveStyle(), true, 0);
        }
        if (this.cachedClient == null) {
            this.cachedClient = config;
        }
        return config;
    }

    public final TimerController buildRequest(Duration duration, int someIndex, int labelResId, int iconResId) {
        ResourceCache cache = new ResourceCache(1);
        TimerContract.DEFAULT.getClass();
        Token secondsToken = Presets.secondsUnit;
        ArrayList colors = ColorPalette.PALETTE;
        Context context = this.context;
        cache.put(secondsToken, ColorPalette.colorAt(context, someIndex));
        Token minutesToken = Presets.minutesUnit;
        String label = context.getString(labelResId);
        Checks.checkNotNullExpressionValue(label, "getString(...)");
        cache.put(minutesToken, label);
        cache.put(Presets.hoursUnit, IconCache.Companion.cacheIcon(context, iconResId));
        cache.put(Presets.startValue, duration);
        cache.put(Presets.pauseValue, getAnalyticsClient());
        TimerState state = new TimerState();
        TimerController controller = new TimerController(state);
        // The application context must be an ApplicationContext or this cast throws; the observer
        // is attached before the cache is bound.
        controller.setObserver(((ApplicationContext) context.getApplicationContext()).getEnvironment());
        controller.bind(cache);
        return controller;
    }
}
