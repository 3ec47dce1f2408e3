/*
 * Encodes a timer3.TimerContract: shared fields via encodeBase, then the entries, settings, flags,
 * version, sample rate and modes of its ConfigRequest.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.model3.ConfigRequest;
import app.model3.IntervalTimer;
import app.sound2.TypedPayload;

public final class ShapeBlockEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((timer3.TimerContract) obj, payload);
    }

    public final void encodeBody(timer3.TimerContract obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The object must also be an IntervalTimer whose entity is a ConfigRequest, or the cast
        // throws ClassCastException.
        ConfigRequest source = (ConfigRequest) ((IntervalTimer) obj).entity;
        // Each entry goes through ControlEncoder, so an entry may be a single Timer or a nested
        // TimerList; any other TimerItem kind fails there.
        payload.putMappedList("zf1h", source.entries, LayerEncoders.CONTROL_ENCODER);
        payload.putSerializedValue("ul2r", source.settings, ProtoEncoders.TYPE16_ENCODER);
        payload.putSerializedValue("nd8z", source.paused, EasingPresets.ofType0);
        payload.putSerializedValue("e4zb", source.appVersion, EasingPresets.ofType5);
        payload.putSerializedValue("o6y9", source.enabled, EasingPresets.ofType0);
        payload.putSerializedValue("lu6t", source.metadata, ProtoEncoders.TYPE7_ENCODER);
        payload.putSerializedValue("qu3v", source.sampleRate, EasingPresets.ofType3);
        payload.putSerializedValue("x7tx", source.primaryMode, EasingPresets.ofType4);
        payload.putSerializedValue("i0xc", source.secondaryMode, EasingPresets.ofType4);
    }

}
