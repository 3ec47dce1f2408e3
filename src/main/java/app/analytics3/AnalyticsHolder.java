/*
 * Resolves the shared FirebaseAnalytics once, in the static initializer. It reuses
 * AnalyticsSingleton.instance when set; otherwise it builds the instance from the initialized app
 * context under AnalyticsSingleton.lock and caches it there.
 */
package app.analytics3;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsSingleton;
import util.Checks;
import app.util2.AppInstance;

/**
 * Holds the shared {@link FirebaseAnalytics} instance, creating it through the
 * cached singleton if it does not exist yet.
 */
public abstract class AnalyticsHolder {

    public static final FirebaseAnalytics ANALYTICS;

    static {
        FirebaseAnalytics cached = AnalyticsSingleton.instance;
        if (cached == null) {
            synchronized (AnalyticsSingleton.lock) {
                // Checked again under the lock so a thread that waited reuses the instance another
                // thread stored meanwhile, instead of building a second one.
                cached = AnalyticsSingleton.instance;
                if (cached == null) {
                    AppInstance instance = AppInstance.getInstance();
                    instance.ensureInitialized();
                    Context context = instance.context;
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    AnalyticsSingleton.instance = firebaseAnalytics;
                    cached = firebaseAnalytics;
                }
            }
        }

        FirebaseAnalytics analytics = cached;
        Checks.checkInitialized(analytics);
        ANALYTICS = analytics;
    }

}
