/**
 * Stands for FirebaseRemoteConfig. The backend can't be reached here, so nothing is ever fetched
 * or activated and the app keeps its defaults. b is the config's background executor, e the fetch
 * handler.
 */
package h6;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import i6.j_2;

public final class c_2 {
    public final Executor b;
    public final j_2 e;

    public c_2(Context context) {
        this.b = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "remote-config");
            thread.setDaemon(true);
            return thread;
        });
        this.e = new j_2(context, this.b);
    }
}
