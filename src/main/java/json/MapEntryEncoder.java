/*
 * Object encoder whose behaviour is fixed by the kind number given at construction, which makes it
 * usable as the JSON writer's last-resort fallback. Kind 1 writes a Map.Entry as two fields
 * through putObject. Kinds 0 and the default branch raise EncodingException naming the value's
 * canonical class.
 */
package json;

import descriptor.EncodingException;
import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import protobuf.ProtobufDataEncoder;

public final class MapEntryEncoder implements ObjectEncoder {
    /**
     * Selects the branch in encode and never changes after construction.
     */
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    // Kind 1 writes a map entry as key and value fields; every other kind has no encoder.
    @Override
    public final void encode(Object o, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj;
                throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
            case 1:
                // Throws ClassCastException if o is not a Map.Entry or obj is not an
                // ObjectEncoderContext.
                Map.Entry entry = (Map.Entry) o;
                ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) obj;
                Charset charset = ProtobufDataEncoder.CHARSET;
                Object key = entry.getKey();
                // The key is written before the value; with JsonObjectWriter, each put goes
                // through writeField, so a null key or value may be skipped under ignoreNulls.
                objectEncoderContext2.putObject(ProtobufDataEncoder.KEY, key);
                objectEncoderContext2.putObject(ProtobufDataEncoder.VALUE, entry.getValue());
                return;
            default:
                ObjectEncoderContext objectEncoderContext3 = (ObjectEncoderContext) obj;
                throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }
    }
}
