/*
 * Describes a sound stored as a downloaded local file. The display name, duration and DownloadInfo
 * are held as given. getUri builds a file URI from the DownloadInfo's file each time it is called.
 * Instances come either from a stored record through the ValueReader constructor or from
 * MediaItemFactory through the three-argument constructor.
 */
package app.media;

import android.net.Uri;

import java.io.File;

import app.rd.ValueReader;

import app.duration.DefaultHelper;
import app.duration.Duration;

import model.DownloadInfo;

import util.Checks;

public final class FileMediaItem implements MediaItem {

    public final String name;
    public final Duration duration;
    public final DownloadInfo file;

    /**
     * Reads three required fields under keys that match what ItemSerializer.write stores for a
     * file item. If any field is missing, checkNotNull throws before the item is built.
     */
    public FileMediaItem(ValueReader source) {
        Checks.checkNotNullParameter(source, "source");

        String source2Str = source.getString("p4ce");
        Checks.checkNotNull(source2Str);
        name = source2Str;

        // The duration is decoded with DefaultHelper.DEFAULT_HELPER, the same helper
        // ItemSerializer writes it with.
        Object duration = source.getTyped("p3co", DefaultHelper.DEFAULT_HELPER);
        Checks.checkNotNull(duration);
        this.duration = (Duration) duration;

        Object fileDownload = source.getTyped("u3pm", DownloadInfo.factory.serializer());
        Checks.checkNotNull(fileDownload);
        this.file = (DownloadInfo) fileDownload;
    }

    /**
     * The name and duration are null-checked here; the file argument is stored as given.
     */
    public FileMediaItem(String name, DownloadInfo file, Duration duration) {
        Checks.checkNotNullParameter(name, "name");
        Checks.checkNotNullParameter(duration, "duration");
        this.name = name;

        this.duration = duration;
        this.file = file;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public Duration getDuration() {
        return duration;
    }

    @Override
    public Uri getUri() {
        File f = file.file;
        Uri uriFromFile = Uri.fromFile(f);
        Checks.checkNotNullExpressionValue(uriFromFile, "fromFile(...)");
        return uriFromFile;
    }
}
