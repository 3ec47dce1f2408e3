// Stand-in for androidx.core.content.ContextCompat's color lookup (minified name used by the code).
package c0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class i_2 {
    private i_2() {
    }

    /** ContextCompat.getColor(context, id) */
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
