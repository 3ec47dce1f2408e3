/*
 * A playable sound's title, length and location.
 */
package app.sound;

import android.net.Uri;

import app.duration.Duration;

public interface Sound {

    String getTitle();

    Duration getDuration();

    Uri getUri();

}
