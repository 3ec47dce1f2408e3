/**
 * Stands for Firebase's ConfigFetchHandler: i the default minimum fetch interval (12 hours, in
 * seconds), c its executor, e the cache of fetched configs, g the settings, h the custom HTTP
 * headers sent with a fetch.
 */
package i6;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import j3.i_2;
import j3.s_2;

public final class j_2 {
    public static final long i = 43200L;

    public final Executor c;
    public final Cache e = new Cache();
    public final m_2 g;
    public final Map<String, String> h = new HashMap<>();

    public j_2(Context context, Executor executor) {
        this.c = executor;
        this.g = new m_2(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
    }

    /**
     * Stands for ConfigCacheClient over the fetched configs: b() gives the cached config, the values
     * of the last fetch (key to value), none (null) before the first.
     */
    public static final class Cache {
        public volatile Map<String, String> fetched;

        public final i_2 b() {
            return s_2.forResult(this.fetched);
        }
    }
}
