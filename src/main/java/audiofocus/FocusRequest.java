/*
 * Holds the settings of one audio focus request as final fields and, on API 26 and above, also
 * builds the platform AudioFocusRequest from them in the constructor. Below API 26
 * frameworkRequest is null, and only the separate fields describe the request.
 */
package audiofocus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import androidx.media.AudioAttributesCompat;

/**
 * A request for audio focus: the focus gain asked for (3 is a transient gain that others may duck
 * under), who hears focus changes and on which handler, the attributes of the sound, and whether
 * it pauses when ducked. From API 26 it carries the platform request made from these.
 */
public final class FocusRequest {
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;
    public final AudioAttributesCompat attributes;
    public final boolean pauseOnDuck;
    /**
     * Typed Object so that the declared type never names AudioFocusRequest; it holds an
     * AudioFocusRequest only on API 26 and above, and null otherwise.
     */
    public final Object frameworkRequest;

    public FocusRequest(int focusGain, AudioManager.OnAudioFocusChangeListener listener, Handler handler, AudioAttributesCompat attributes, boolean pauseOnDuck) {
        this.focusGain = focusGain;
        this.listener = listener;
        this.handler = handler;
        this.attributes = attributes;
        this.pauseOnDuck = pauseOnDuck;
        // AudioFocusRequest exists only from API 26, so the platform request is built only there.
        if (Build.VERSION.SDK_INT >= 26) {
            this.frameworkRequest = new AudioFocusRequest.Builder(focusGain)
                    .setAudioAttributes((AudioAttributes) attributes.unwrap())
                    .setWillPauseWhenDucked(pauseOnDuck)
                    .setOnAudioFocusChangeListener(listener, handler)
                    .build();
        } else {
            this.frameworkRequest = null;
        }
    }
}
