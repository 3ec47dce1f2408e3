/*
 * Sound backed by a file on disk, with its title and duration given up front.
 */
package app.sound;

import android.net.Uri;

import app.duration.Duration;

import java.io.File;

public final class FileSound implements Sound {

    public final String title;
    public final File file;
    public final Duration duration;

    public FileSound(String title, File file, Duration duration) {
        this.title = title;
        this.file = file;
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
        // Builds a new file Uri from the stored File on each call instead of keeping one.
        Uri uriFromFile = Uri.fromFile(file);
        return uriFromFile;
    }

}
