// Stands for androidx.profileinstaller.ProfileInstallerInitializer.Handler28Impl (private in the
// library): an asynchronous Handler, whose messages are not held back by sync barriers (API 28+).
package app.support;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlers {
    private MainHandlers() {
    }

    /** Handler.createAsync(looper). */
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
