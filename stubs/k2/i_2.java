/**
 * Stands for Firebase's fetch step (fetch unless the cache is fresh or the fetch is throttled),
 * run after the cached config is read. The remote config backend can't be reached here, so the
 * fetch fails, the success steps after it don't run and the app keeps its defaults.
 */
package k2;

import java.util.HashMap;

import j3.s_2;

public final class i_2 implements j3.a_2 {
    public i_2(i6.j_2 fetchHandler, long minimumFetchIntervalInSeconds, HashMap customHttpHeaders) {
    }

    @Override
    public Object g(j3.i_2 cachedConfigTask) {
        return s_2.forException(new IllegalStateException("Remote config backend can't be reached here."));
    }
}
