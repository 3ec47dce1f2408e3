/*
 * Describes a sound reached through a URI, together with its display name and duration. All three
 * values are required and are returned exactly as they were stored.
 */
package app.media;

import android.net.Uri;

import app.rd.ValueReader;

import app.duration.DefaultHelper;
import app.duration.Duration;

import util.Checks;

public final class UrlMediaItem implements MediaItem {

    public final String name;
    public final Duration duration;
    public final Uri uri;

    /**
     * Reads three required fields under keys that match what ItemSerializer.write stores for a URI
     * item. Any missing field makes checkNotNull throw.
     */
    public UrlMediaItem(ValueReader source) {
        Checks.checkNotNullParameter(source, "source");

        String source2 = source.getString("o3xr");
        Checks.checkNotNull(source2);
        name = source2;

        Object duration = source.getTyped("u5br", DefaultHelper.DEFAULT_HELPER);
        Checks.checkNotNull(duration);
        this.duration = (Duration) duration;

        Uri uriSource = source.getUri("yp6z");
        Checks.checkNotNull(uriSource);
        this.uri = uriSource;
    }

    /**
     * Rejects a null name, URI or duration before any field is set.
     */
    public UrlMediaItem(String name, Uri uri, Duration duration) {
        Checks.checkNotNullParameter(name, "name");
        Checks.checkNotNullParameter(uri, "uri");
        Checks.checkNotNullParameter(duration, "duration");
        this.name = name;

        this.uri = uri;
        this.duration = duration;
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
        return uri;
    }
}
