/*
 * Checks events and listener registrations by origin before passing events on to host.b. logEvent
 * stops at the first failing b5.a_2 check and forwards the event only when all three pass.
 * registerListener stores at most one handler per non-empty origin in a concurrent map, and builds
 * handlers only for "fiam" and "clx".
 */
package app.analytics;

import android.os.Bundle;

import androidx.fragment.app.k_2;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.q5_2;

import j.h_2;

import java.util.concurrent.ConcurrentHashMap;

import app.job.z_2;

public final class EventRouter implements ExportSession {
    public static volatile EventRouter instance;

    public final k_2 host;

    // origin -> handler registered for that origin
    public final ConcurrentHashMap registrations;

    public EventRouter(k_2 fragmentHost) {
        z_2.p(fragmentHost);
        this.host = fragmentHost;
        this.registrations = new ConcurrentHashMap();
    }

    public final void logEvent(String origin, String name, Bundle params) {
        if (b5.a_2.c.contains(origin)) {
            return;
        }
        if (!b5.a_2.a(params, name)) {
            return;
        }
        if (!b5.a_2.c(origin, name, params)) {
            return;
        }
        if ("clx".equals(origin) && "_ae".equals(name)) {
            // This writes into the caller's Bundle, so the added "_r" entry is still there after
            // the call returns.
            params.putLong("_r", 1L);
        }
        ((e1_2) host.b).g(origin, name, params, true);
    }

    public final q5_2 registerListener(q5_2 listener, String origin) {
        if (b5.a_2.c.contains(origin)) {
            return null;
        }
        // only one handler per non-empty origin
        if (!origin.isEmpty() && registrations.containsKey(origin) && registrations.get(origin) != null) {
            return null;
        }
        Object handler;
        if ("fiam".equals(origin)) {
            handler = new h_2(host, listener);
        } else if ("clx".equals(origin)) {
            handler = new f.c_2(host, listener);
        } else {
            handler = null;
        }
        if (handler != null) {
            registrations.put(origin, handler);
            return new q5_2(this, 12, origin);
        }
        return null;
    }

}
