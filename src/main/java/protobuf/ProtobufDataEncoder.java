/*
 * Writes values as protobuf wire-format bytes to an output stream. Each field's number and integer
 * form are taken from a Protobuf config stored in its FieldDescriptor's properties. The add
 * methods route primitives to encodeInt, encodeLong and encodeDouble and everything else to
 * encodeObject. encodeObject dispatches on runtime type: strings and byte arrays become
 * length-delimited fields, collections become repeated fields, maps become nested entries, and
 * other objects go to registered encoders, enum rules or the fallback encoder. Nested messages go
 * through encodeNested, which encodes each object twice, first into a byte counter to learn its
 * length. Every write goes through the mutable out field.
 */
package protobuf;

import app.analytics2.FieldDescriptorBuilder;
import app.entity.EntityHandler;
import descriptor.DataEncoderContext;
import descriptor.EncodingException;
import descriptor.FieldDescriptor;
import descriptor.ObjectEncoder;
import descriptor.ValueEncoder;
import enums.NumberedValue;
import json.MapEntryEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Не thread-safe.
 */
public final class ProtobufDataEncoder implements DataEncoderContext {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    // Protobuf wire types
    private static final int WIRE_TYPE_VARINT = 0;
    private static final int WIRE_TYPE_I64 = 1;
    private static final int WIRE_TYPE_LEN = 2;
    private static final int WIRE_TYPE_I32 = 5;

    public static final FieldDescriptor KEY;

    public static final FieldDescriptor VALUE;

    public static final MapEntryEncoder DEFAULT_CONFIG;

    static {
        // Both descriptors are built once at class load, each with its own EntityHandler options;
        // kind is set to 1 for key and to 2 for value before buildOptions runs.
        final FieldDescriptorBuilder keyBuilder = FieldDescriptor.withName("key");
        final EntityHandler keyOptions = EntityHandler.createDefault();
        keyOptions.kind = 1;
        keyBuilder.withOptions(keyOptions.buildOptions());
        KEY = keyBuilder.build();

        final FieldDescriptorBuilder valueBuilder = FieldDescriptor.withName("value");
        final EntityHandler valueOptions = EntityHandler.createDefault();
        valueOptions.kind = 2;
        valueBuilder.withOptions(valueOptions.buildOptions());
        VALUE = valueBuilder.build();

        DEFAULT_CONFIG = new MapEntryEncoder(1);
    }

    /**
     * One context object is reused for every ValueEncoder call, and encodeObject overwrites its
     * active, descriptor and skipDefault fields before each call.
     */
    public final NestedEncoderContext context = new NestedEncoderContext(this);

    /**
     * The field is not final because encodeNested swaps in a byte counter while it measures a
     * nested message, then restores the previous stream.
     */
    public OutputStream out;

    /**
     * Both maps are looked up by the value's exact runtime class, so a subclass with no entry of
     * its own falls through to the next option.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    public ProtobufDataEncoder(
            ByteArrayOutputStream out,
            Map objectEncoders,
            Map valueEncoders,
            ObjectEncoder fallbackEncoder) {

        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Every add overload passes skipDefault true, so zero, false, empty strings and empty arrays
     * produce no bytes at all.
     */
    @Override
    public DataEncoderContext add(final FieldDescriptor descriptor, final int value) throws IOException {
        encodeInt(descriptor, value, true);
        return this;
    }

    @Override
    public DataEncoderContext add(final FieldDescriptor descriptor, final long value) throws IOException {
        encodeLong(descriptor, value, true);
        return this;
    }

    @Override
    public DataEncoderContext add(final FieldDescriptor descriptor, final boolean value) throws IOException {
        encodeInt(descriptor, value ? 1 : 0, true);
        return this;
    }

    @Override
    public DataEncoderContext add(final FieldDescriptor descriptor, final double value) throws IOException {
        encodeDouble(descriptor, value, true);
        return this;
    }

    @Override
    public DataEncoderContext add(final FieldDescriptor descriptor, final Object obj) throws IOException {
        encodeObject(descriptor, obj, true);
        return this;
    }

    /**
     * The field number comes from the Protobuf entry in the descriptor's properties. A descriptor
     * without that entry throws EncodingException, but only once a value is actually written,
     * because skipped defaults return before the lookup.
     */
    public static int getTag(final FieldDescriptor descriptor) {
        final Protobuf config = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (config == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufConfig) config).tag;
    }

    public void encodeInt(final FieldDescriptor descriptor, final int value, final boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        final Protobuf annotation = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        final ProtobufConfig config = (ProtobufConfig) annotation;
        final int tag = config.tag;
        // The config's encoding ordinal picks the form: 0 is a plain varint, 1 a zigzag varint and
        // 2 a fixed 4 bytes. Any other ordinal writes nothing.
        switch (config.encoding.ordinal()) {
            // varint
            case 0 -> {
                // The key is the field number shifted left three bits, with the wire type in the
                // low bits. For example, field 1 as a varint gives 0x08, and field 2
                // length-delimited gives 0x12.
                writeVarint32(tag << 3 | WIRE_TYPE_VARINT);
                // A negative int is written as its 32-bit pattern, so -1 takes five bytes: FF FF
                // FF FF 0F.
                writeVarint32(value);
            }
            // zigzag varint
            case 1 -> {
                writeVarint32(tag << 3 | WIRE_TYPE_VARINT);
                // Zigzag maps small magnitudes of either sign to small unsigned values (0 to 0, -1
                // to 1, 1 to 2, -2 to 3), so each stays one byte.
                writeVarint32((value << 1) ^ (value >> 31));
            }
            // fixed32
            case 2 -> {
                writeVarint32(tag << 3 | WIRE_TYPE_I32);
                // Bytes are written in little-endian order, so 1 becomes 01 00 00 00.
                out.write(ByteBuffer.allocate(4)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(value)
                        .array());
            }
        }
    }

    /**
     * Uses the same three forms as encodeInt, widened to 64 bits; the fixed form writes 8
     * little-endian bytes under wire type 1.
     */
    public void encodeLong(final FieldDescriptor descriptor, final long value, final boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        final Protobuf annotation = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        final ProtobufConfig config = (ProtobufConfig) annotation;
        final int tag = config.tag;
        switch (config.encoding.ordinal()) {
            // varint
            case 0 -> {
                writeVarint32(tag << 3 | WIRE_TYPE_VARINT);
                writeVarint64(value);
            }
            // zigzag varint
            case 1 -> {
                writeVarint32(tag << 3 | WIRE_TYPE_VARINT);
                // signed right shift
                writeVarint64((value << 1) ^ (value >> 63));
            }
            // fixed64
            case 2 -> {
                writeVarint32(tag << 3 | WIRE_TYPE_I64);
                out.write(ByteBuffer.allocate(8)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .putLong(value)
                        .array());
            }
        }
    }

    /**
     * Doubles ignore the config's encoding and always take 8 little-endian bytes. -0.0 compares
     * equal to 0 and is skipped like 0.0, while NaN is written.
     */
    public void encodeDouble(final FieldDescriptor descriptor, final double value, final boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        final int tag = getTag(descriptor);
        writeVarint32(tag << 3 | WIRE_TYPE_I64);
        out.write(ByteBuffer.allocate(8)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putDouble(value)
                .array());
    }

    public void encodeObject(final FieldDescriptor descriptor, final Object obj, final boolean skipDefault) throws IOException {
        // Null writes nothing even when skipDefault is false, so null elements of a collection are
        // dropped.
        if (obj == null) {
            return;
        }
        final int tag;
        // The order of these tests matters: Double and Float are checked before Number, otherwise
        // longValue would truncate them to integers.
        if (obj instanceof CharSequence cs) {
            if (skipDefault && cs.length() == 0) {
                return;
            }
            tag = getTag(descriptor);
            writeVarint32(tag << 3 | WIRE_TYPE_LEN);
            final byte[] bytes = cs.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            out.write(bytes);
        } else if (obj instanceof Collection c) {
            // Each element is written under the same descriptor with skipDefault false, so zeros
            // and empty strings inside are kept, and nested collections are flattened into one
            // repeated field.
            for (final Object o : c) {
                encodeObject(descriptor, o, false);
            }
        } else if (obj instanceof Map<?, ?> m) {
            for (final Map.Entry<?, ?> entry : m.entrySet()) {
                encodeNested(DEFAULT_CONFIG, descriptor, entry, false);
            }
        } else if (obj instanceof Double d) {
            encodeDouble(descriptor, d, skipDefault);
        } else if (obj instanceof Float f) {
            if (skipDefault && f == 0) {
                return;
            }
            tag = getTag(descriptor);
            writeVarint32(tag << 3 | WIRE_TYPE_I32);
            out.write(ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putFloat(f)
                    .array());
        } else if (obj instanceof Number n) {
            encodeLong(descriptor, n.longValue(), skipDefault);
        } else if (obj instanceof Boolean b) {
            encodeInt(descriptor, b ? 1 : 0, skipDefault);
        } else if (obj instanceof byte[] b) {
            if (skipDefault && b.length == 0) {
                return;
            }
            tag = getTag(descriptor);
            writeVarint32(tag << 3 | WIRE_TYPE_LEN);
            writeVarint32(b.length);
            out.write(b);
        } else {
            final Class<?> itemClass = obj.getClass();
            final ObjectEncoder objEncoder = (ObjectEncoder) objectEncoders.get(itemClass);
            if (objEncoder != null) {
                encodeNested(objEncoder, descriptor, obj, skipDefault);
            } else {
                final ValueEncoder valEncoder =
                        (ValueEncoder) valueEncoders.get(obj.getClass());
                if (valEncoder != null) {
                    // The shared context is reset for this call, so the ValueEncoder sees only the
                    // current descriptor and skipDefault.
                    context.active = false;
                    context.descriptor = descriptor;
                    context.skipDefault = skipDefault;
                    valEncoder.encode(obj, context);
                } else {
                    // Enums always skip their default: a ProtoEnum writes its number and a plain
                    // Enum its ordinal, so a number of 0 or the first constant is omitted even
                    // inside a collection.
                    if (obj instanceof ProtoEnum pe) {
                        encodeInt(descriptor, ((NumberedValue) pe).number, true);
                    } else if (obj instanceof Enum e) {
                        encodeInt(descriptor, e.ordinal(), true);
                    } else {
                        encodeNested(fallbackEncoder, descriptor, obj, skipDefault);
                    }
                }
            }
        }
    }

    /**
     * Записывает поле с префиксом длины: сначала вычисляется размер, затем объект кодируется повторно.
     */
    public void encodeNested(final ObjectEncoder encoder,
                             final FieldDescriptor descriptor,
                             final Object object,
                             final boolean skipDefault)
            throws IOException {

        final long length;
        // Подсчитывается фактическй размер в байтах, вместо сериализации в буфер
        try (CountingOutputStream out_ = new CountingOutputStream()) {
            // The old stream is restored in finally so that the counter is not left installed when
            // the encoder throws.
            final OutputStream prev = out;
            out = out_;
            try {
                encoder.encode(object, this);
            } finally {
                out = prev;
            }
            length = out_.count;
        }
        // A nested object that writes no bytes is left out entirely when defaults are skipped.
        if (skipDefault && length == 0) {
            return;
        }
        final int tag = getTag(descriptor);
        writeVarint32(tag << 3 | WIRE_TYPE_LEN);
        writeVarint64(length);
        // The encoder runs a second time, now on the real stream. It must write exactly what it
        // wrote while counting, or the length prefix will not match. Because inner messages repeat
        // this, an object nested k levels deep is encoded 2^k times.
        encoder.encode(object, this);
    }

    /**
     * @param value 32-bit int
     */
    public void writeVarint32(int value) throws IOException {
        while (true) {
            // The mask is non-zero when any bit above the low seven is set. Each byte carries
            // seven bits, lowest group first, with 0x80 marking that more bytes follow; 300
            // becomes AC 02.
            if ((value & 0xFFFFFF80) == 0) {
                out.write(value & 0x7F);
                return;
            }
            out.write((value & 0x7F) | 0x80);
            // The unsigned shift lets a negative value drain to zero instead of staying negative.
            value >>>= 7;
        }
    }

    /**
     * @param value 64-bit long
     */
    public void writeVarint64(long value) throws IOException {
        // This is the same loop over 64 bits; a negative long needs ten bytes, the last of which
        // is 01.
        while (true) {
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                out.write(((int) value) & 0x7F);
                return;
            }
            out.write((((int) value) & 0x7F) | 0x80);
            value >>>= 7;
        }
    }
}
