/*
 * Encodes a ClockStyleSource: shared fields via encodeBase, then the time zone, alarm and reminder
 * of its TimerData, the last two through ShapeEncoders' registries.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.sound2.TypedPayload;
import app.clockstyle.ClockStyleSource;
import app.timer.TimerData;
import app.timer.TimerEntity;

public final class ImageBlockEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((ClockStyleSource) obj, payload);
    }

    public final void encodeBody(ClockStyleSource obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The source must also be a TimerEntity whose entity is a TimerData, or the cast throws.
        TimerData body = (TimerData) ((TimerEntity) obj).entity;
        payload.putSerializedValue("o2d9", body.timeZone, EasingPresets.ofType5);
        payload.putSerializedValue("rh8g", body.alarm, ShapeEncoders.TYPE9_ENCODER);
        payload.putSerializedValue("ya2c", body.reminder, ShapeEncoders.TYPE8_ENCODER);
    }

}
