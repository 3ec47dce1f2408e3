// Stand-in for androidx.core.content.res.ResourcesCompat (minified name used by the code).
package e0;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class q_2 {
    private q_2() {
    }

    /** ResourcesCompat.getFont(context, id) */
    public static Typeface b(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
