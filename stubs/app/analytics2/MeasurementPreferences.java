// Stand-in for Firebase Analytics' measurement preferences (session values), a service that can't be had here.
package app.analytics2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** The session values, kept in memory only. */
public final class MeasurementPreferences {
    public final AtomicBoolean pendingSessionStart = new AtomicBoolean();
    public final AtomicLong lastActivityTime = new AtomicLong();
    public final AtomicReference<Long> sessionId = new AtomicReference<>();
    public final AtomicReference<String> sessionReferrer = new AtomicReference<>();

    /** A session expires after 30 minutes without activity. */
    public boolean isSessionExpired(long now) {
        return now - lastActivityTime.get() > 30 * 60 * 1000L;
    }
}
