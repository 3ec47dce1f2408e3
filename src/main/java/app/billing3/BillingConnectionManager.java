/*
 * Keeps one lazily built billing client, tracks a connection state of 0 (Disconnect), 1
 * (Connecting) or 2 (Connected), and runs queued tasks against the client whenever the state is
 * not Connecting. startConnection sets Connecting and asks the client to bind. setupListener later
 * turns the setup result into Connected or Disconnect through setConnectionState, which drains
 * pendingTasks. enqueueTask and setConnectionState both end in runNextTask, so tasks run on
 * whichever thread changes the queue or the state; the queue and the state share this object's
 * monitor.
 */
package app.billing3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import androidx.lifecycle.j0_2;

import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;
import java.util.List;

import app.job.z_2;

import kf.f_2;

public final class BillingConnectionManager {

    public final Context context;
    public w1.c_2 billingClient;
    /**
     * Receives setup results in startConnection; its b() maps response code 0 to state 2 and every
     * other code to 0.
     */
    public final PurchaseListenerBridge setupListener;
    public int connectionState = 0;
    /**
     * Target that PurchaseListenerBridge.a forwards purchase updates to; it must be set before the
     * first update, because a null value ends that call in throw null.
     */
    public w1.l_2 purchaseListener;
    public boolean connecting = false;
    /**
     * Tasks, each invoked with the billing client; in this class it is read and changed only under
     * this object's monitor.
     */
    public final ArrayList pendingTasks;
    /**
     * Handed to the client as its purchases listener; it is a separate object from setupListener,
     * though of the same class.
     */
    public final PurchaseListenerBridge purchasesListener;

    public BillingConnectionManager(Context context) {
        x7.a_2.j(context, "context");

        this.context = context;

        setupListener = new PurchaseListenerBridge(this);
        pendingTasks = new ArrayList<>();
        purchasesListener = new PurchaseListenerBridge(this);
    }

    /**
     * Builds the client on the first call and caches it, so later calls return the same object.
     */
    public final w1.c_2 getBillingClient() {
        w1.c_2 billingClient = this.billingClient;
        if (billingClient != null)
            return billingClient;

        Context context = this.context;
        if (context == null)
            throw new IllegalArgumentException("Please provide a valid Context.");

        PurchaseListenerBridge listener = purchasesListener;
        if (listener == null)
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");

        billingClient = new app.billingclient.PlayBillingClient(context, listener);
        this.billingClient = billingClient;

        return billingClient;
    }

    public final int getConnectionState() {
        synchronized (this) {
            return connectionState;
        }
    }

    /**
     * Returns at once while Connecting, so tasks queued during setup wait; in state 0 or 2 they
     * run. A task is picked and the list updated in one locked step, the task is invoked outside
     * the lock, and the method then calls itself until no task is found or the state turns to 1.
     * For example, three tasks queued while Connecting all run in one call chain when b() sets
     * state 2; a failed setup sets 0 and runs them as well.
     */
    public final void runNextTask() {
        if (getConnectionState() == 1)
            return;

        kotlin.jvm.functions.Function1 task;

        synchronized (this) {
            task = (kotlin.jvm.functions.Function1) zd.m_2.y1(pendingTasks);
            if (task != null)
                zd.l_2.u1(pendingTasks);
        }

        if (task != null) {
            z_2.H0(x7.a_2.C(this), "run task");
            task.invoke(getBillingClient());
            runNextTask();
        }
    }

    public final void startConnection() {
        int i = 1;
        // Set first so runNextTask holds queued tasks until the setup listener reports; the
        // runNextTask inside this call returns at once.
        setConnectionState(1);

        final w1.c_2 client = getBillingClient();
        PurchaseListenerBridge listener;

        listener = setupListener;

        // An already valid connection skips binding; the listener still gets w1.t_2.i, and its b()
        // sets the state from that result's code.
        if (client.a()) {
            p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.f.H(j0_2.g(6));
            listener.b(w1.t_2.i);
        }
        else {
            // A client field a of 1 or 3 ends the call here with w1.t_2.d or w1.t_2.j passed to
            // the listener, whose b() sets the state from that result's code.
            if (client.a == 1) {
                p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                q4_2 billingLogger = client.f;
                w1.g_2 connectingResult = w1.t_2.d;
                billingLogger.E(j0_2.f(37, 6, connectingResult));
                listener.b(connectingResult);
                return;
            }

            if (client.a == 3) {
                p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                client.f.E(j0_2.f(38, 6, w1.t_2.j));
                w1.g_2 closedResult = w1.t_2.j;
                listener.b(closedResult);
                return;
            }

            // Set to 1 before binding, so a second startConnection during the bind takes the
            // branch above; each failure path below resets it to 0.
            client.a = 1;
            p_2.d("BillingClient", "Starting in-app billing setup.");
            // client.h is the ServiceConnection given to bindService, and it is built with the
            // setup listener.
            client.h = new w1.s_2(client, listener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is checked. i stays 1 if its serviceInfo is null,
            // becomes 41 when nothing resolves, 40 when the package or name check fails and 39
            // when bindService returns false, and is then passed to j0_2.f.
            List<ResolveInfo> queried = client.e.getPackageManager().queryIntentServices(intent, 0);

            if (queried == null || queried.isEmpty()) {
                i = 41;
            }
            else {
                ServiceInfo serviceInfo = queried.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String pkg = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(pkg) && name != null) {
                        ComponentName cn = new ComponentName(pkg, name);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(cn);
                        intent2.putExtra("playBillingLibraryVersion", client.b);

                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                        // without calling the listener, so the state stays Connecting here.
                        if (client.e.bindService(intent2, client.h, 1)) {
                            p_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        else {
                            p_2.e("BillingClient", "Connection to Billing service is blocked.");
                            i = 39;
                        }
                    }
                    else {
                        p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                        i = 40;
                    }
                }
            }

            client.a = 0;
            p_2.d("BillingClient", "Billing service unavailable on device.");
            client.f.E(j0_2.f(i, 6, w1.t_2.c));
            listener.b(w1.t_2.c);
        }
    }

    /**
     * Unless the state is Connecting, this call runs the new task, along with any tasks queued
     * earlier, on the caller's thread.
     */
    public final void enqueueTask(kotlin.jvm.functions.Function1 task) {
        synchronized (this) {
            pendingTasks.add(task);
        }

        runNextTask();
    }

    /**
     * Values other than 0, 1 and 2 never reach the assignment, because that branch ends in throw
     * null. The write is followed by runNextTask, so leaving Connecting drains the queue.
     */
    public final void setConnectionState(int i) {
        String str;
        f_2 tag = x7.a_2.C(this);

        if (i != 0) {
            if (i != 1) {
                if (i == 2)
                    str = "Connected";
                else {
                    z_2.Y(i, "s4ap");
                    throw null;
                }
            }
            else
                str = "Connecting";
        }
        else
            str = "Disconnect";

        z_2.H0(tag, "state: ".concat(str));

        synchronized (this) {
            connectionState = i;
        }

        runNextTask();
    }

}
