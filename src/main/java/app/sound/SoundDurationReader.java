/*
 * Works out a sound's length from the media metadata behind a URI, using one second whenever the
 * length cannot be read.
 */
package app.sound;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.duration.Duration;
import app.job.ArgsBuilder;
import util.Checks;

import java.util.concurrent.TimeUnit;

/**
 * Reads the duration of a sound, falling back to one second.
 */
public final class SoundDurationReader {
    /**
     * Shared instance; the class keeps no state between calls.
     */
    public static final SoundDurationReader INSTANCE = new SoundDurationReader();

    public final Duration readDuration(Context context, Uri uri) {
        Duration duration = null;
        try {
            MediaMetadataRetriever mediaMetadataRetrieverV26 = new MediaMetadataRetriever();
            mediaMetadataRetrieverV26.setDataSource(context, uri);
            // METADATA_KEY_DURATION gives milliseconds as text, or null when the source does not
            // report a length.
            String timeMillis = mediaMetadataRetrieverV26.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (timeMillis != null) {
                // For example "2500" becomes 2500 ms; text that is not a whole number throws
                // NumberFormatException, which the catch below handles.
                duration = new Duration(Integer.parseInt(timeMillis), TimeUnit.MILLISECONDS);
            }
        } catch (Exception ex) {
            // Failures when setting the source or parsing are logged with this class's tag, and
            // the fallback below applies.
            ArgsBuilder.logError(Checks.tagOf(this), ex);
        }
        // Both a null result and any caught failure end here as a 1 second duration, so callers
        // never receive null.
        return duration == null ? new Duration(1, TimeUnit.SECONDS) : duration;
    }
}
