/*
 * Holds the settings for one alert sound. build converts them into an AlertConfig that carries the
 * same source, duration, looping flag and volume.
 */
package sound;

import app.callback.AlertConfig;
import app.duration.Duration;
import codec.RuleCodec;
import records.RecordRef;
import registry.Registry;
import util.Checks;

public final class SoundConfig {

    public static final RuleCodec
            POOL = new RuleCodec(16, 0);

    public static final Registry
            BUFFER = new Registry(3);

    public final RecordRef source;

    public final Duration soundDuration;

    public final boolean looping;

    public final int volume;

    public SoundConfig(RecordRef source,
                       Duration soundDuration,
                       boolean looping,
                       int volume) {

        // Only the duration is null-checked; source and volume are stored exactly as given, with
        // no range applied to volume.
        Checks.checkNotNull(soundDuration, "soundDuration");
        this.source = source;
        this.soundDuration = soundDuration;
        this.looping = looping;
        this.volume = volume;
    }

    public AlertConfig build() {
        final Object creator = AlertConfig.CREATOR;
        return new AlertConfig(
                source,
                soundDuration,
                looping,
                volume
        );
    }
}
