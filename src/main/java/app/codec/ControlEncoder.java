/*
 * Encodes one item of a timer sequence as a token followed by a body. A TimerList writes its items
 * and repeat count; a Timer writes the header from ProtoEncoders.encodeHeader.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.config.EventCallback;
import app.job.ArgsBuilder;
import app.sound2.TypedPayload;
import timer3.Timer;
import timer3.TimerItem;
import timer3.TimerList;

public final class ControlEncoder implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        TimerItem source = (TimerItem) obj;
        if (source instanceof TimerList) {
            payload.putToken("lk1n");
            TimerList list = (TimerList) source;
            // Items go through LayerEncoders.CONTROL_ENCODER, which is an instance of this class,
            // so lists nested inside lists are encoded recursively to any depth.
            payload.putMappedList("hf5w", list.items, LayerEncoders.CONTROL_ENCODER);
            payload.putSerializedValue("y7uy", list.repeat, EasingPresets.ofType3);
            return;
        }
        if (source instanceof Timer) {
            payload.putToken("l5za");
            ProtoEncoders.encodeHeader((Timer) source, payload);
            return;
        }
        CharSequence className = source.getClass().toString();
        ArgsBuilder.fail("cf7j, " + String.valueOf(className));
        throw null;
    }

}
