package app.codec;

import util.Checks;
import app.timer.state.TimerHost;
import app.sound2.TypedPayload;
import timer2.MachineState;
import timer2.TimerController;

public final class ProgressBlockEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((TimerHost) obj, payload);
    }

    /**
     * Writes the base fields, then the machine state. Each visibility entry must be a TimerRecord
     * for VisibilityEncoder.
     */
    public final void encodeBody(TimerHost obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        MachineState state = (MachineState) ((TimerController) obj).state;
        payload.putSerializedValue("ul2r", state.primary, ProtoEncoders.TYPE16_ENCODER);
        payload.putMappedList("wp5h", state.visibility, ImageEncoders.VISIBILITY_ENCODER);
        payload.putSerializedValue("lu6t", state.mode, ProtoEncoders.TYPE7_ENCODER);
    }

}
