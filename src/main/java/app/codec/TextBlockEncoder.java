/*
 * Encodes a timer.model2.TimerContract: shared fields via encodeBase, then the duration, limit,
 * interval flag, repeat flag, label, auto-finalize flag, core state, past time and offset of its
 * timer.TimerState.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.sound2.TypedPayload;
import timer.TimerState;
import timer.TimerController;
import timer.model2.TimerContract;
import sound.SoundConfig;

public final class TextBlockEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((TimerContract) obj, payload);
    }

    public final void encodeBody(TimerContract obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The contract object must also be a timer.TimerController with a TimerState entity;
        // otherwise the cast throws.
        TimerState state = (TimerState) ((TimerController) obj).entity;
        payload.putSerializedValue("pi3c", state.duration, EasingPresets.ofType4);
        payload.putSerializedValue("ul2r", state.limit, ProtoEncoders.TYPE16_ENCODER);
        payload.putSerializedValue("vx8s", state.interval, EasingPresets.ofType0);
        SoundConfig config = state.repeatRule;
        // The repeat rule is reduced to a flag that is true only when the rule and its source are
        // both non-null; a rule whose source is null gives false.
        boolean hasSource = (config != null ? config.source : null) != null;
        payload.putSerializedValue("jlu2", Boolean.valueOf(hasSource), EasingPresets.ofType0);
        payload.putSerializedValue("e4zb", state.label, EasingPresets.ofType5);
        payload.putSerializedValue("o6y9", state.autoFinalize, EasingPresets.ofType0);
        payload.putSerializedValue("lu6t", state.core, ProtoEncoders.TYPE7_ENCODER);
        payload.putSerializedValue("x7tx", state.pastTime, EasingPresets.ofType4);
        payload.putSerializedValue("i0xc", state.pastOffset, EasingPresets.ofType4);
    }

}
