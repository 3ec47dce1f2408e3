/*
 * Holds just the shared instance and its lock; volatile makes an instance set under the lock
 * visible to other threads without locking.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The one analytics instance of the process, created on first use under the lock.
 */
public final class AnalyticsSingleton {
    public static final Object lock = new Object();

    public static volatile FirebaseAnalytics instance;

    private AnalyticsSingleton() {
    }
}
