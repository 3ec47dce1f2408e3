package app.remote;

import android.content.Context;

import functions.Operation;
import app.datastore.DeferredAction;
import threads.Worker;
import util.Checks;
import model.DownloadInfo;

import java.io.File;
import java.net.URL;

/**
 * A resource addressed by URL. Once resource holds a file, later loads read that file.
 */
public final class RemoteResource implements Resource {

    public DownloadInfo resource;
    public String name;
    public URL url;

    @Override
    public final File getFile() {
        DownloadInfo downloadInfo = this.resource;
        return downloadInfo != null ? downloadInfo.file : null;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final URL getUrl() {
        return this.url;
    }

    /**
     * Each call starts a new Worker thread. An uncached load goes through the dispatcher so the
     * image is saved first. A cached load gets the callback directly.
     */
    @Override
    public final void load(Context ctx, Operation callback) {
        DownloadInfo downloadInfo = this.resource;
        if (downloadInfo == null) {
            // Not cached yet: load from the URL, the dispatcher stores the image in a temp file
            ResultDispatcher resultDispatcher = new ResultDispatcher(callback, this, ctx, 0);
            URL url = this.url;
            // url must be set whenever no file is cached.
            Checks.checkNotNullParameter(url, "url");
            DeferredAction loadTask = new DeferredAction(url, 13, resultDispatcher);
            new Worker(loadTask).start();
        }
        else {
            File file = downloadInfo.file;
            Checks.checkNotNullParameter(file, "file");
            DeferredAction loadTask = new DeferredAction(file, 14, callback);
            new Worker(loadTask).start();
        }
    }
}
