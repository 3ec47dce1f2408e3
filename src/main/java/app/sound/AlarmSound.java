/*
 * Built-in alarm sounds read from the app's raw resources, each with a fixed id, title and
 * duration.
 */
package app.sound;

import android.net.Uri;

import app.duration.Duration;

import java.util.concurrent.TimeUnit;

public final class AlarmSound implements Sound {

    public static final AlarmSound ALARM;
    public static final AlarmSound SHORT_ALARM;

    static {
        // The resource name is added to a fixed raw-resource prefix, so the URI matches the file
        // name used in raw.
        Uri parse = Uri.parse("android.resource://com.priteria.multitimer/raw/".concat("alarm_6s"));
        TimeUnit unit;
        // unit is set here and reused for SHORT_ALARM, so both durations are in seconds: 6 here.
        ALARM = new AlarmSound("d1aw", "Alarm", parse, new Duration(6, unit = TimeUnit.SECONDS));
        Uri parse2 = Uri.parse("android.resource://com.priteria.multitimer/raw/".concat("alarm_1s"));
        // Reuses the seconds unit from ALARM, giving a duration of 1 second.
        SHORT_ALARM = new AlarmSound("j8cr", "Short alarm", parse2, new Duration(1, unit));
    }

    public final String id;
    public final String title;
    public final Uri uri;
    public final Duration duration;

    public AlarmSound(String id, String title, Uri uri, Duration duration) {
        this.id = id;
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
