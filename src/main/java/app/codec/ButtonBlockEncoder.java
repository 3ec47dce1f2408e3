/*
 * Encodes a timer4.TimerContract object. It writes the shared fields through encodeBase, then the
 * durations, interval settings, sound flags and progress of its app.timer2 TimerState.
 * ElementDispatcher reaches it through ButtonEncoders.BUTTON_BLOCK_ENCODER after writing its own
 * token.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.sound2.TypedPayload;
import sound.SoundConfig;
import app.timer2.TimerController;
import app.timer2.TimerState;

public final class ButtonBlockEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((timer4.TimerContract) obj, payload);
    }

    public final void encodeBody(timer4.TimerContract obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The contract object must also be an app.timer2 TimerController whose entity is a
        // TimerState; otherwise the cast throws.
        TimerState state = (TimerState) ((TimerController) obj).entity;
        payload.putSerializedValue("kx4m", state.workDuration, EasingPresets.ofType4);
        payload.putSerializedValue("z0wu", state.breakDuration, EasingPresets.ofType4);
        payload.putSerializedValue("h5xn", state.longBreakDuration, EasingPresets.ofType4);
        payload.putSerializedValue("t3ci", state.longBreakInterval, EasingPresets.ofType3);
        SoundConfig config = state.startSound;
        // Sounds are reduced to presence flags: each is true only when its config and that
        // config's source are both non-null.
        boolean hasSource = (config != null ? config.source : null) != null;
        payload.putSerializedValue("vw9a", Boolean.valueOf(hasSource), EasingPresets.ofType0);
        SoundConfig config2 = state.endSound;
        boolean hasSource2 = (config2 != null ? config2.source : null) != null;
        payload.putSerializedValue("pp2u", Boolean.valueOf(hasSource2), EasingPresets.ofType0);
        payload.putSerializedValue("lu6t", state.intervalState, ProtoEncoders.TYPE7_ENCODER);
        payload.putSerializedValue("gp6l", state.intervalIndex, EasingPresets.ofType3);
        payload.putSerializedValue("x7tx", state.workedTime, EasingPresets.ofType4);
    }

}
