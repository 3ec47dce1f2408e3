// Stand-in for Firebase Analytics' measurement worker, a service that can't be had here.
package app.analytics2;

import android.os.Handler;
import android.os.Looper;

/** Its scheduler is the main looper. */
public final class MeasurementWorker {
    public final MeasurementRuntime runtime = new MeasurementRuntime();

    public Handler scheduler() {
        // Each call makes a new handler on the main looper, while Firebase runs this work on its
        // own worker thread.
        return new Handler(Looper.getMainLooper());
    }
}
