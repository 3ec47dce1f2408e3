/*
 * Value encoder that writes a bare scalar: kind 0 writes the value as a String, and every other
 * kind writes it as a Boolean.
 */
package json;

import descriptor.ValueEncoder;
import descriptor.ValueEncoderContext;
import java.io.IOException;

public final class ScalarEncoder implements ValueEncoder {
    public final int kind;

    public ScalarEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object o, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) o;
                ((ValueEncoderContext) obj).writeString(str);
                return;
            default:
                // Unboxing a null would throw, but JsonObjectWriter handles null before it looks
                // up value encoders.
                Boolean bool = (Boolean) o;
                ((ValueEncoderContext) obj).writeBoolean(bool);
                return;
        }
    }
}
