/*
 * Holds the sound resolved by RecordStateLoader and turns it into an AlertConfig. With a sound,
 * the config gets a reference to the sound's plain id and its resolved style; without one, it gets
 * a null reference and a zero duration.
 */
package app.desktop;

import app.events.ScheduleListener;
import app.helpers.AppUtilsKt;
import app.pagestate.PageWrapper;
import app.callback.AlertConfig;
import app.duration.Duration;
import records.RecordRef;
import records.RecordId;

public final class RecordSnapshot {

    public final ScheduleListener sound;

    public RecordSnapshot(ScheduleListener sound) {
        this.sound = sound;
    }

    public final AlertConfig createRecord() {

        ScheduleListener leaveSound = sound;
        RecordRef leaveRef = null;

        if (leaveSound != null) {
            RecordId leaveId = AppUtilsKt.toPlainModel((PageWrapper) leaveSound);
            leaveRef = new RecordRef(leaveId);
        }

        Duration timerStyle = (leaveSound != null) ?
                ((PageWrapper) leaveSound).resolveStyle() :
                Duration.ZERO;

        // The last two arguments are always false and 0.
        return new AlertConfig(leaveRef, timerStyle, false, 0);
    }

}
