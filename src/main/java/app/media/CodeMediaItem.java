/*
 * Wraps a stored code that selects one of the built-in alarm sounds. Only the code is kept; the
 * title, duration and URI are looked up again on every getter call through resolve(), which maps
 * the code to an AlarmSound constant.
 */
package app.media;

import android.net.Uri;

import app.rd.ValueReader;

import app.duration.Duration;

import app.job.ArgsBuilder;

import app.sound.AlarmSound;

import util.Checks;

public final class CodeMediaItem implements MediaItem {

    public final String code;

    /**
     * Reads the code stored under key "y6ts", the same key ItemSerializer.write uses; if the key
     * is absent, checkNotNull throws.
     */
    public CodeMediaItem(ValueReader source) {
        Checks.checkNotNullParameter(source, "source");
        String source2Str = source.getString("y6ts");
        Checks.checkNotNull(source2Str);
        this.code = source2Str;
    }

    public CodeMediaItem(String code) {
        Checks.checkNotNullParameter(code, "code");
        this.code = code;
    }

    @Override
    public String getTitle() {
        return resolve().title;
    }

    @Override
    public Duration getDuration() {
        return resolve().duration;
    }

    @Override
    public Uri getUri() {
        return resolve().uri;
    }

    /**
     * Only the two codes below resolve. Any other code, including one that was restored from
     * storage, makes ArgsBuilder.fail end the call, and this happens on each getter.
     */
    public final AlarmSound resolve() {
        AlarmSound DEFAULT = AlarmSound.ALARM;

        String code = this.code;
        Checks.checkNotNullParameter(code, "code");

        if (Checks.areEqual(code, "d1aw")) {

            return AlarmSound.ALARM;
        } else if (Checks.areEqual(code, "j8cr")) {

            return AlarmSound.SHORT_ALARM;
        } else {
            ArgsBuilder.fail("zi0s");
            throw null;
        }
    }

}
