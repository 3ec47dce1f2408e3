/*
 * Thin static wrappers that each forward one call to an Android framework API and return its
 * result. None of them keeps any state.
 */
package android.support.v4.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.os.UserManager;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.view.Gravity;

public abstract class c_2 {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for UPDATE_DEVICE_STATS in
     * the given context.
     */
    public static int b(Context context) {
        return context.checkSelfPermission(Manifest.permission.UPDATE_DEVICE_STATS);
    }

    public static Object i(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static void k(Activity activity, String[] permissions) {
        // The request code 6394 comes back in the activity's onRequestPermissionsResult, so result
        // handling must match on that value.
        activity.requestPermissions(permissions, 6394);
    }

    /**
     * Index 1 is the second layer, so the drawable needs at least two layers.
     */
    public static void n(LayerDrawable layerDrawable) {
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void o(LayerDrawable layerDrawable, int w, int h) {
        layerDrawable.setLayerSize(1, w, h);
    }

    public static void p(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void q(StrictMode.ThreadPolicy.Builder policy) {
        policy.detectResourceMismatches();
    }

    public static void r(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }
}
