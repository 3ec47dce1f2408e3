/*
 * Sound held as a ready-made URI, returned without change along with its title and duration.
 */
package app.sound;

import android.net.Uri;

import app.duration.Duration;

public final class UriSound implements Sound {

    public final String title;
    public final Uri uri;
    public final Duration duration;

    public UriSound(String title, Uri uri, Duration duration) {
        this.title = title;
        this.uri = uri;
        this.duration = duration;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final Duration getDuration() {
        return duration;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }
}
