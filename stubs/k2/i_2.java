/**
 * Stands for Firebase's fetch step (fetch unless the cache is fresh or the fetch is throttled),
 * run after the cached config is read. The remote config backend can't be reached here: the fetch
 * answers with the values of the file that the system property multitimer.remoteconfig names (a
 * properties file, key=value), kept in the fetch handler's cache. With no such file the fetch
 * fails, the success steps after it don't run and the app keeps its defaults.
 */
package k2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

import j3.s_2;

public final class i_2 implements j3.a_2 {
    private final i6.j_2 fetchHandler;

    /**
     * Interval and headers are ignored: each call rereads the file, while Firebase skips fetching
     * while its cache is younger than the interval and sends these headers.
     */
    public i_2(i6.j_2 fetchHandler, long minimumFetchIntervalInSeconds, HashMap customHttpHeaders) {
        this.fetchHandler = fetchHandler;
    }

    @Override
    public Object g(j3.i_2 cachedConfigTask) throws Exception {
        String path = System.getProperty("multitimer.remoteconfig");
        if (path == null || !new File(path).isFile()) {
            return s_2.forException(new IllegalStateException("Remote config backend can't be reached here."));
        }
        Properties file = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            file.load(reader);
        }
        HashMap<String, String> values = new HashMap<>();
        for (String key : file.stringPropertyNames()) {
            values.put(key, file.getProperty(key));
        }
        this.fetchHandler.e.fetched = values;
        return s_2.forResult(values);
    }
}
