/*
 * Supplies AppPreferences backed by a Firebase Remote Config instance taken from the g_2.c()
 * registry. b() passes a settings task carrying 60 and 3600 to z_2.g with the config's executor.
 * It reads the stored fetch interval, chains a fetch continuation onto a cached task and returns
 * the wrapper without waiting for the chain to finish.
 */
package app.filter;

import androidx.emoji2.text.v_2;

import i6.j_2;
import i6.m_2;

import j3.i_2;

import java.util.HashMap;
import java.util.concurrent.Executor;

import je.h_2;

import app.remoteconfig.o_2;

import app.job.z_2;

import app.util2.g_2;

import prefs.AppPreferences;

/**
 * Builds the remote config instance, applies the fetch settings, chains a fetch and returns the
 * instance wrapped as the app's AppPreferences.
 */
public final class RemoteConfigFetcher extends h_2 implements ie.a_2 {

    public static final RemoteConfigFetcher INSTANCE = new RemoteConfigFetcher(0);


    @Override
    public final Object b() {
        // Fallback used when no interval is stored under minimum_fetch_interval_in_seconds.
        long minimumFetchIntervalInSeconds = j_2.i;

        v_2 settings = new v_2();
        settings.a = 60L;
        settings.b = 3600L;

        h6.j_2 rcProvider = (h6.j_2) g_2.c().b(h6.j_2.class);
        h6.c_2 remoteConfig = rcProvider.a();
        x7.a_2.i(remoteConfig, "getInstance()");

        // Apply the settings, then fetch using the stored minimum fetch interval.
        o_2 settingsTask = new o_2(remoteConfig, 1, settings);

        Executor executor = remoteConfig.b;
        z_2.g(executor, settingsTask);

        j_2 core = remoteConfig.e;
        m_2 metadata = core.g;
        metadata.getClass();
        // Uses the interval stored in the metadata preferences, or j_2.i when that key is absent.
        long fetchIntervalSeconds = metadata.a.getLong("minimum_fetch_interval_in_seconds", minimumFetchIntervalInSeconds);

        // A copy is taken, so adding the fetch-type header leaves core.h unchanged.
        HashMap hashMap = new HashMap<>(core.h);
        hashMap.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        i_2 cachedTask = core.e.b();

        // The continuation receives the interval and headers and runs on core.c after the cached
        // task. Two further stages follow: one on f5.i_2.INSTANCE with h6.b_2, then one on the
        // config's executor with h6.a_2.
        k2.i_2 fetchContinuation = new k2.i_2(core, fetchIntervalSeconds, hashMap);

        cachedTask.e(core.c, fetchContinuation)
                .i(f5.i_2.INSTANCE, new h6.b_2())
                .i(executor, new h6.a_2(remoteConfig));

        // Returned at once; the fetch chain above finishes later and is not awaited here.
        return new AppPreferences(remoteConfig);
    }

    public RemoteConfigFetcher(int i) {
        super(i);
    }

}
