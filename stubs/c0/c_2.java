// Stand-in for androidx.core.content.ContextCompat (minified name used by the code).
package c0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;

public final class c_2 {
    private c_2() {
    }

    /** ContextCompat.getDrawable(context, id) */
    public static Drawable b(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** ContextCompat.getNoBackupFilesDir(context) */
    public static File c(Context context) {
        return ContextCompat.getNoBackupFilesDir(context);
    }
}
