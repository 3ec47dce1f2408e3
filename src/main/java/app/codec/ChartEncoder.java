/*
 * Encodes a counter that arrives as a Config: shared fields via encodeBase, then the
 * CounterState's state, step, start value, goal and current value.
 */
package app.codec;

import util.Checks;
import app.config.EasingPresets;
import app.counter.CounterItem;
import app.counter.CounterState;
import app.sound2.TypedPayload;
import app.status.Config;

public final class ChartEncoder extends ProtoEncoders {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        encodeBody((Config) obj, payload);
    }

    public final void encodeBody(Config obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        encodeBase(obj, payload);
        // The Config must be a CounterItem whose entity is a CounterState. Its state uses the
        // Registry from MediaEncoders, while the four numbers share ofType3.
        CounterState counter = (CounterState) ((CounterItem) obj).entity;
        payload.putSerializedValue("xo1p", counter.state, MediaEncoders.TYPE13_ENCODER);
        payload.putSerializedValue("ak6y", counter.step, EasingPresets.ofType3);
        payload.putSerializedValue("wv3r", counter.startValue, EasingPresets.ofType3);
        payload.putSerializedValue("d5gm", counter.goal, EasingPresets.ofType3);
        payload.putSerializedValue("e4y5", counter.currentValue, EasingPresets.ofType3);
    }

}
