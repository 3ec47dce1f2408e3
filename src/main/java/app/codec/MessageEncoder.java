/*
 * Encodes a SeriesSource as a token followed by a body. A ListBoardItem goes through
 * ProtoEncoders.encodeGroup, and a ChartSeries through encodeNode, which also writes point data.
 * Any other type goes to ArgsBuilder.fail with its class name.
 */
package app.codec;

import app.chart2.ChartSeries;
import app.chart2.ListBoardItem;
import app.chart2.SeriesSource;
import util.Checks;
import app.config.EventCallback;
import app.job.ArgsBuilder;
import app.sound2.TypedPayload;

public final class MessageEncoder implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        SeriesSource source = (SeriesSource) obj;
        // ListBoardItem is tested first, so an object that is both kinds is encoded as a group.
        if (source instanceof ListBoardItem) {
            payload.putToken("r8xz");
            ProtoEncoders.encodeGroup((ListBoardItem) source, payload);
            return;
        }
        if (source instanceof ChartSeries) {
            payload.putToken("iv6j");
            ProtoEncoders.encodeNode((ChartSeries) source, payload);
            return;
        }
        CharSequence className = source.getClass().toString();
        ArgsBuilder.fail("j0jt, " + String.valueOf(className));
        throw null;
    }

}
