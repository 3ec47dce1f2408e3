// Stand-in for androidx.core.view.ViewCompat (minified name used by the code).
package m0;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class x0_2 {
    /** ViewCompat's map of property animators by view. */
    public static final WeakHashMap a = new WeakHashMap();

    private x0_2() {
    }

    /** ViewCompat.offsetLeftAndRight(view, offset) */
    public static void j(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
