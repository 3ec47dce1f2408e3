/*
 * Static entry point from the free version's gates to the Pro screen, plus the shared label of the
 * dialog button that leads there.
 */
package ui.purchase;

import android.app.Activity;
import android.content.Intent;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;

import app.ui.picker.TextResource;

/**
 * The way into the Pro screen from a gate of the free version.
 */
public abstract class PurchaseScreen {

    /**
     * The button of a limit dialog that leads to the Pro screen.
     */
    public static final TextResource purchaseAction = new TextResource(Integer.valueOf(R.string.dj3b), null, 6, 0);

    /**
     * Opens the Pro screen. The source names the gate the user came from ("qks3" is the undo
     * quota); the screen itself does not depend on it.
     */
    public static void show(Activity activity, String source) {
        // An explicit intent without extras, so the source string goes no further than this call.
        activity.startActivity(new Intent(activity, MultiTimerProActivity.class));
    }
}
