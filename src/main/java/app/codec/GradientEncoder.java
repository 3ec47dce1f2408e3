/*
 * Encodes a Rule's instrument, condition and action, each through its own Registry from
 * ProtoEncoders; FrameEncoder applies it to every item of a group.
 */
package app.codec;

import util.Checks;
import app.config.EventCallback;
import app.sound2.TypedPayload;
import automation.Rule;

public final class GradientEncoder implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        Rule source = (Rule) obj;
        payload.putSerializedValue("", source.instrument, ProtoEncoders.TYPE15_ENCODER);
        payload.putSerializedValue("", source.condition, ProtoEncoders.TYPE12_ENCODER);
        payload.putSerializedValue("", source.action, ProtoEncoders.TYPE11_ENCODER);
    }

}
