// Stand-in for androidx.core.view.ViewCompat's layout direction (minified name used by the code).
package m0;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class g0_2 {
    private g0_2() {
    }

    /** ViewCompat.getLayoutDirection(view): 0 left-to-right, 1 right-to-left. */
    public static int d(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
