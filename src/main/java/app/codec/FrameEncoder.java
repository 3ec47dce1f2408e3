/*
 * Encodes a ColoredGroup as its title, its color and the list of its items; each item is passed to
 * GradientEncoder and so must be a Rule.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.config.EventCallback;
import app.sound2.TypedPayload;
import automation.ColoredGroup;

public final class FrameEncoder implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        ColoredGroup source = (ColoredGroup) obj;
        payload.putSerializedValue("q0br", source.title, EasingPresets.ofType5);
        payload.putSerializedValue("rz7y", source.color, ProtoEncoders.TYPE10_ENCODER);
        payload.putMappedList("r5v4", source.items, ProtoEncoders.GRADIENT_ENCODER);
    }

}
