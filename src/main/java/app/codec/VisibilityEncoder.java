/*
 * Encodes one TimerRecord from a ProgressBlockEncoder interval list as its time plus a flag that
 * is true only when the record's timer is non-null.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.config.EventCallback;
import app.sound2.TypedPayload;
import app.timer.state.TimerRecord;

public final class VisibilityEncoder implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        TimerRecord source = (TimerRecord) obj;
        payload.putSerializedValue("yu9d", source.time, EasingPresets.ofType4);
        boolean hasActive = source.timer != null;
        payload.putSerializedValue("s7ad", Boolean.valueOf(hasActive), EasingPresets.ofType0);
    }

}
