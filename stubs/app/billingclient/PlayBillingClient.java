/** Stands for Play Billing's BillingClient, as the billing tasks use it. */
package app.billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.q4_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client (w1.c_2) as the billing tasks use it: readiness, the features the service
 * reported (w1.c_2's flags), and running a request off the main thread with a timeout whose handler reports on
 * the callback handler.
 */
public class PlayBillingClient extends w1.c_2 {
    public final q4_2 logger;
    private ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayBillingClient(Context context, w1.l_2 listener) {
        super(context, listener);
        this.logger = this.f;
    }

    public final boolean isReady() {
        return a();
    }

    /** launchBillingFlow: the bound service shows its purchase screen for the product (and offer). */
    public final w1.g_2 launchBillingFlow(Activity activity, w1.k_2 details, String offerToken) {
        // The activity is ignored here, while the library launches its purchase screen from it.
        return w1.StandInBillingService.launchBillingFlow(this, details.c, offerToken);
    }

    public final Handler callbackHandler() {
        // This is always the main looper here; the library uses the calling thread's looper when
        // it has one, and the main looper otherwise.
        return this.mainHandler;
    }

    /**
     * Disconnected or closed clients report SERVICE_DISCONNECTED, others a plain error.
     */
    public final BillingResponse createErrorResult() {
        int state = this.a;
        return (state == 0 || state == 3) ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    /**
     * Runs task in the background; if it has not ended after timeoutMs, it is cancelled and
     * onTimeout runs on handler. Null when the task could not be scheduled.
     */
    public final Future executeAsync(Callable task, long timeoutMs, final Runnable onTimeout, Handler handler) {
        if (this.executor == null) {
            this.executor = Executors.newFixedThreadPool(1);
        }
        final Future future;
        try {
            future = this.executor.submit(task);
        } catch (Exception e) {
            return null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, (long) (timeoutMs * 0.95d));
        return future;
    }
}
