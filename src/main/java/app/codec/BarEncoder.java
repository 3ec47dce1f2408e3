/*
 * Encodes a timer that arrives as a ProgressApi. It writes the shared fields through encodeBase,
 * then the app.timer3 TimerState fields under fixed keys. ElementDispatcher calls encodeBody
 * directly after writing its token.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.progress.ProgressApi;
import app.sound2.TypedPayload;
import sound.SoundConfig;
import app.timer3.TimerController;
import app.timer3.TimerState;

public final class BarEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((ProgressApi) obj, payload);
    }

    public final void encodeBody(ProgressApi obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The object must also be an app.timer3 TimerController whose entity is a TimerState, or
        // the casts throw ClassCastException.
        TimerState state = (TimerState) ((TimerController) obj).entity;
        payload.putSerializedValue("ul2r", state.ringtone, ProtoEncoders.TYPE16_ENCODER);
        SoundConfig config = state.repeatRule;
        // Only whether a repeat source exists is written: false when repeatRule or its source is
        // null.
        boolean hasSource = (config != null ? config.source : null) != null;
        payload.putSerializedValue("jlu2", Boolean.valueOf(hasSource), EasingPresets.ofType0);
        payload.putSerializedValue("o6y9", state.allowOverrun, EasingPresets.ofType0);
        payload.putSerializedValue("lu6t", state.progress, ProtoEncoders.TYPE7_ENCODER);
        payload.putSerializedValue("dr2s", state.duration, EasingPresets.ofType4);
        payload.putSerializedValue("x7tx", state.pastTime, EasingPresets.ofType4);
        payload.putSerializedValue("i0xc", state.remaining, EasingPresets.ofType4);
    }

}
