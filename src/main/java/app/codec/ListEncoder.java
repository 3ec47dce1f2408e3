/*
 * Encodes a WorkStateContract stopwatch: shared fields via encodeBase, then the laps, timeline and
 * completed flag from its app.timer4 TimerState.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.sound2.TypedPayload;
import app.timer4.StopwatchController;
import app.timer4.TimerState;
import app.work.WorkStateContract;

public final class ListEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((WorkStateContract) obj, payload);
    }

    public final void encodeBody(WorkStateContract obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The object must also be a StopwatchController with a TimerState entity. Laps are written
        // as a plain serialized list, each lap through ofType4.
        TimerState state = (TimerState) ((StopwatchController) obj).entity;
        payload.putSerializedList("oy9z", state.laps, EasingPresets.ofType4);
        payload.putSerializedValue("lu6t", state.timeline, ProtoEncoders.TYPE7_ENCODER);
        payload.putSerializedValue("d3cg", state.completed, EasingPresets.ofType0);
    }

}
