// Stands for the library's own delayed task in androidx.profileinstaller.ProfileInstallerInitializer
// (installAfterDelay -> writeInBackground, private there): it writes the app's profile with the
// real ProfileInstaller on a background thread of its own.
package app.entity;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    public final Context context;

    public ProfileInstallTask(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        // One worker that goes away when idle, as the library's writeInBackground does.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.execute(() -> ProfileInstaller.writeProfile(context));
    }
}
