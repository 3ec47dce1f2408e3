/**
 * Stands for FirebaseRemoteConfig. The backend can't be reached here; a fetch answers from a file
 * on this machine (k2.i_2), or fails and the app keeps its defaults. b is the config's background
 * executor, e the fetch handler, activated the values the last activate made active (key to value).
 */
package h6;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import i6.j_2;

public final class c_2 {
    public final Executor b;
    public final j_2 e;
    public final Map<String, String> activated = new ConcurrentHashMap<>();

    public c_2(Context context) {
        this.b = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "remote-config");
            thread.setDaemon(true);
            return thread;
        });
        this.e = new j_2(context, this.b);
    }
}
