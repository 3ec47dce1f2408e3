/*
 * Builds an AudioAttributesImplApi26 from the usage, content type and flags fields inherited from
 * k_2 and wraps a platform AudioAttributes made from them. The kind passed to the constructor goes
 * straight to k_2.
 */
package audiofocus;

import android.media.AudioAttributes;

import androidx.fragment.app.k_2;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

/**
 * Builds audio attributes backed by the platform's AudioAttributes, from API 26 on (kind 19 in the
 * alert player); below that k_2 builds them itself.
 */
public final class AttributesBuilderApi26 extends k_2 {

    public AttributesBuilderApi26(int kind) {
        super(kind);
    }

    @Override
    public AudioAttributesImpl a() {
        AudioAttributesImplApi26 impl = new AudioAttributesImplApi26();
        // usage, contentType and flags are not declared here and are read from k_2 at the time a()
        // is called.
        impl.mAudioAttributes = new AudioAttributes.Builder()
                .setUsage(this.usage)
                .setContentType(this.contentType)
                .setFlags(this.flags)
                .build();
        // -1 leaves the legacy stream type unset, so only the platform attributes describe the
        // sound.
        impl.mLegacyStreamType = -1;
        return impl;
    }
}
