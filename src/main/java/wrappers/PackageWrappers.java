/*
 * Static helper that reaches the package manager through the application context.
 */
package wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Gives the package manager of the application the context belongs to.
 */
public final class PackageWrappers {
    private PackageWrappers() {
    }

    public static PackageManager get(Context context) {
        // Going through getApplicationContext gives the application's package manager for any kind
        // of context passed in.
        return context.getApplicationContext().getPackageManager();
    }
}
