/*
 * Static pass-throughs to the AudioManager calls that take an AudioFocusRequest; each returns the
 * manager's result code unchanged.
 */
package audiofocus;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Audio focus calls that exist from API 26 on; callers check the SDK level first.
 */
public final class FocusRequestApi26 {

    /**
     * No instances; only the static methods are used.
     */
    private FocusRequestApi26() {
    }

    public static int requestAudioFocus(AudioManager manager, AudioFocusRequest request) {
        return manager.requestAudioFocus(request);
    }

    public static int abandonAudioFocusRequest(AudioManager manager, AudioFocusRequest request) {
        return manager.abandonAudioFocusRequest(request);
    }
}
