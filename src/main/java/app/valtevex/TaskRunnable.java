/*
 * Runs one of several small jobs chosen by kind, with first and second holding that job's inputs:
 * sharing entries, showing a top toast, opening the offer dialog, starting a purchase, or passing
 * connection events to a listener. The casts in each case determine which objects must be paired
 * with each kind, and a mismatch throws ClassCastException. b runs the job and returns i_2.a.
 */
package app.valtevex;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.r_2;

import app.billing.Offer;
import app.billing3.MarketResult;
import app.billing3.SuccessResult;

import com.google.android.material.datepicker.l_2;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment;

import app.entity.k_2;
import app.entity.q_2;

import hf.c0_2;
import hf.h0_2;
import hf.u_2;

import ie.a_2;

import je.h_2;
import je.p_2;

import app.job.z_2;

import ui.purchase.OfferDialogView;

import yd.i_2;

import java.io.IOException;
import java.util.List;

public final class TaskRunnable extends h_2
        implements a_2 {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(Object first, int kind, Object second) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                Context context = (Context) first;
                ValteVexHelper instance = ValteVexHelper.INSTANCE;
                // A failed share is reported through z_2.E, then q_2 is posted to the main looper
                // so it runs on the main thread even when run executes elsewhere.
                try {
                    ValteVexHelper.shareEntries(context, (List) second);
                } catch (Exception e) {
                    z_2.E(x7.a_2.C(instance), e);
                    new Handler(context.getMainLooper()).post(new q_2(context, 3));
                }
                return;
            }
            case 1: {
                Context context = (Context) first;
                String message = (String) second;
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                // The toast sits at the top, pushed down by x7.a_2.w(16).
                toast.setGravity(Gravity.TOP, 0, (int) x7.a_2.w(16));
                toast.show();
                return;
            }
            case 2: {
                MultiTimerProFragment fragment = (MultiTimerProFragment) first;
                // Kind 2 expects second to be a successful market result wrapping an Offer.
                Offer offer = (Offer) ((SuccessResult) (MarketResult) second).value;
                OfferDialogView view = new OfferDialogView(fragment.requireContext());
                View.inflate(view.getContext(), R.layout.c_pro_exclusive_offer_dialog_content, view);
                ((Button) view.findViewById(R.id.done_button)).setOnClickListener(new l_2(27, view));
                view.setOffer(offer);
                // The done listener is a kind 3 TaskRunnable for the same fragment and offer, so
                // running it calls startPurchase with that offer.
                view.setOnDoneClickListener(new TaskRunnable(fragment, 3, offer));
                k_2 builder = new k_2(view.getContext());
                builder.q(view);
                app.entity.l_2 dialog = builder.g();
                dialog.show();
                Window window = dialog.getWindow();
                // Only the width is changed, to x7.a_2.w(340); the height stays whatever the
                // window attributes hold after show.
                if (window != null) {
                    int width = (int) x7.a_2.w(340);
                    window.setLayout(width, dialog.getWindow().getAttributes().height);
                }
                // Stored after show, so the view holds the dialog it is displayed in.
                view.dialog = dialog;
                return;
            }
            case 3: {
                MultiTimerProFragment fragment = (MultiTimerProFragment) first;
                Offer offer = (Offer) second;
                fragment.startPurchase(offer);
                return;
            }
            case 4: {
                u_2 connection = (u_2) first;
                // Here second is a p_2 whose l field holds the h0_2 passed to the listener's a
                // together with the connection.
                connection.m.a(connection, (h0_2) ((p_2) second).l);
                return;
            }
            default:
                try {
                    // makes the IOException handler legal; the listener does not declare it
                    if (false) {
                        throw (IOException) null;
                    }
                    ((u_2) first).m.b((c0_2) second);
                } catch (IOException e) {
                    // On failure the connection's o is logged with the exception, then the stream
                    // is closed via c with PROTOCOL_ERROR; a second IOException is ignored.
                    jf.l_2.i(4, "Http2Connection.Listener failure for " + ((u_2) first).o, e);
                    c0_2 stream = (c0_2) second;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.c(hf.b_2.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) {
                        // closing the stream failed; nothing more to do
                    }
                }
                return;
        }
    }

    @Override
    public final Object b() {
        run();
        return i_2.a;
    }
}
