/*
 * Encodes a TimerHost: shared fields via encodeBase, then the format, the interval list and the
 * stopwatch state of its ResultCallback entity.
 */
package app.codec;

import util.Checks;
import app.timer.state.TimerHost;
import app.sound2.TypedPayload;
import timer2.ResultCallback;
import timer2.TimerController;

public final class ProgressBlockEncoder extends ProtoEncoders {

    /**
     * Casts the raw object to TimerHost and delegates; ElementDispatcher skips this and calls
     * encodeBody after writing its token.
     */
    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((TimerHost) obj, payload);
    }

    /**
     * Writes the base fields, then the count-up state. Each entry must be a TimerRecord
     * for VisibilityEncoder.
     */
    public final void encodeBody(TimerHost obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The host must be a timer2.TimerController whose entity is a ResultCallback.
        ResultCallback state = (ResultCallback) ((TimerController) obj).entity;
        payload.putSerializedValue("ul2r", state.format, ProtoEncoders.TYPE16_ENCODER);
        payload.putMappedList("wp5h", state.intervals, ImageEncoders.VISIBILITY_ENCODER);
        payload.putSerializedValue("lu6t", state.stopwatchState, ProtoEncoders.TYPE7_ENCODER);
    }

}
