// Stand-in for Firebase Analytics' worker task that logs one event (measurement internals), a service that can't be had here.
package runnables;

import android.os.Bundle;

/** Run on the stand-in worker; the event is dropped. */
public final class ArgsRunnable implements Runnable {
    public ArgsRunnable(Object owner, String appId, String name, Bundle params, int kind) {
    }

    @Override
    public void run() {
    }
}
