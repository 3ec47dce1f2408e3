// Stand-in for Firebase Analytics' worker task that logs one event (measurement internals), a service that can't be had here.
package runnables;

import android.os.Bundle;

/** Run on the stand-in worker; the event is dropped. */
public final class ArgsRunnable implements Runnable {
    public final Object owner;
    public final String appId;
    public final String name;
    public final Bundle params;
    public final int kind;

    public ArgsRunnable(Object owner, String appId, String name, Bundle params, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
