/**
 * Stands for Play Billing's service connection made by startConnection. The service bound is the
 * stand-in (StandInBillingService): once bound, the client counts as connected with the features
 * the stand-in has (acknowledging, product details) and the setup listener hears OK; a lost
 * connection sets the client back to disconnected.
 */
package w1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.lifecycle.j0_2;

import com.google.android.gms.internal.play_billing.p_2;

public final class s_2 implements ServiceConnection {
    public final c_2 a;
    public final l_2 b;

    public s_2(c_2 client, l_2 listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        p_2.d("BillingClient", "Billing service connected.");
        this.a.a = 2;
        this.a.acknowledgeSupported = true;
        this.a.productDetailsSupported = true;
        this.a.f.H(j0_2.g(6));
        this.b.b(t_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        p_2.e("BillingClient", "Billing service disconnected.");
        this.a.a = 0;
    }
}
