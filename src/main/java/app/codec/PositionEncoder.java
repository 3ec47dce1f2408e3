/*
 * Encodes one PointLink: its link through TYPE14_ENCODER, then the x, y and s coordinates of its
 * point as doubles.
 */
package app.codec;

import app.chart2.Point3;
import app.chart2.PointLink;
import util.Checks;
import app.config.EasingPresets;
import app.config.EventCallback;
import app.sound2.TypedPayload;

public final class PositionEncoder implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        PointLink source = (PointLink) obj;
        payload.putSerializedValue("blv7", source.link, ProtoEncoders.TYPE14_ENCODER);
        Point3 point = source.value;
        // For a null point, null is passed as the value for all three keys; how a null is stored
        // is left to putSerializedValue.
        payload.putSerializedValue("x", point != null ? Double.valueOf(point.x) : null, EasingPresets.ofType1);
        payload.putSerializedValue("y", point != null ? Double.valueOf(point.y) : null, EasingPresets.ofType1);
        payload.putSerializedValue("s", point != null ? Double.valueOf(point.s) : null, EasingPresets.ofType1);
    }

}
