/*
 * Streams values as JSON through an Android JsonWriter and acts as both the object context and the
 * value context passed to registered encoders. writeValue picks a branch by runtime type: null,
 * numbers, arrays, collections, String-keyed maps, per-class object encoders, per-class value
 * encoders, enums, and finally the fallback encoder. Nested values recurse through writeField and
 * writeValue. The put methods write a field name and then a value, so they only work inside an
 * open JSON object, which writeValue begins before it calls an object encoder. ignoreNulls decides
 * whether null fields are skipped or written as JSON null.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import descriptor.EncodingException;
import descriptor.FieldDescriptor;
import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import descriptor.ValueEncoder;
import descriptor.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Used last, for values that match no registered encoder and are not enums; its output is
     * wrapped in beginObject and endObject.
     */
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNulls;
    /**
     * Checked by ensureOpen before most writes.
     */
    public final boolean open;
    /**
     * Looked up by the exact runtime class, so a subclass does not match its parent's entry;
     * consulted only after objectEncoders misses.
     */
    public final Map valueEncoders;
    /**
     * Looked up by the exact runtime class; a hit wins over valueEncoders.
     */
    public final Map objectEncoders;
    public final JsonWriter writer;

    public JsonObjectWriter(Writer writer2, HashMap hashMap, HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean z) {
        this.open = true;
        this.writer = new JsonWriter(writer2);
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = mapEntryEncoder;
        this.ignoreNulls = z;
    }

    @Override
    public final ObjectEncoderContext putObject(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        // Goes through writeField, so null values follow the ignoreNulls rule and non-null values
        // may nest.
        writeField(value, fieldDescriptor.name);
        return this;
    }

    @Override
    public final ObjectEncoderContext putLong(FieldDescriptor fieldDescriptor, long value) throws IOException {
        // Primitive fields cannot be null, so the name is always written and ignoreNulls has no
        // effect.
        String name = fieldDescriptor.name;
        ensureOpen();
        JsonWriter writer2 = this.writer;
        writer2.name(name);
        ensureOpen();
        writer2.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext writeString(String value) throws IOException {
        ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext putInt(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String name = fieldDescriptor.name;
        ensureOpen();
        JsonWriter writer2 = this.writer;
        writer2.name(name);
        ensureOpen();
        writer2.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext writeBoolean(boolean value) throws IOException {
        ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext putDouble(FieldDescriptor fieldDescriptor, double value) throws IOException {
        String name = fieldDescriptor.name;
        ensureOpen();
        JsonWriter writer2 = this.writer;
        writer2.name(name);
        ensureOpen();
        writer2.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext putBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        String name = fieldDescriptor.name;
        ensureOpen();
        JsonWriter writer2 = this.writer;
        writer2.name(name);
        ensureOpen();
        writer2.value(value);
        return this;
    }

    /**
     * Branch order matters because earlier tests win. For example, a List holding 1 and 2 takes
     * the Collection branch, and each element takes the Number branch, producing [1,2].
     */
    public final JsonObjectWriter writeValue(Object value) throws IOException {
        JsonWriter writer2 = this.writer;
        if (value == null) {
            writer2.nullValue();
        } else if (value instanceof Number) {
            writer2.value((Number) value);
        } else if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                ensureOpen();
                // Byte arrays become one Base64 string rather than a JSON array; flag 2 is
                // NO_WRAP, so there are no line breaks. The bytes 1, 2, 3 become "AQID".
                writer2.value(Base64.encodeToString((byte[]) value, 2));
            } else {
                writer2.beginArray();
                if (value instanceof int[]) {
                    for (int i : (int[]) value) {
                        writer2.value(i);
                    }
                } else if (value instanceof long[]) {
                    for (long j : (long[]) value) {
                        ensureOpen();
                        writer2.value(j);
                    }
                } else if (value instanceof double[]) {
                    for (double d : (double[]) value) {
                        writer2.value(d);
                    }
                } else if (value instanceof boolean[]) {
                    for (boolean z : (boolean[]) value) {
                        writer2.value(z);
                    }
                } else if (value instanceof Number[]) {
                    for (Number number : (Number[]) value) {
                        writeValue(number);
                    }
                } else {
                    for (Object obj : (Object[]) value) {
                        writeValue(obj);
                    }
                }
                writer2.endArray();
            }
        } else if (value instanceof Collection) {
            writer2.beginArray();
            for (Object obj2 : (Collection) value) {
                writeValue(obj2);
            }
            writer2.endArray();
        } else if (value instanceof Map) {
            Map map = (Map) value;
            writer2.beginObject();
            // Keys must be Strings. A non-String key fails the cast and is rethrown as
            // EncodingException naming the key and its class. Values pass through writeField, so
            // under ignoreNulls an entry with a null value is omitted.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    writeField(entry.getValue(), name);
                } catch (ClassCastException cause) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), cause);
                }
            }
            writer2.endObject();
        } else {
            // An object encoder fills in fields with the put methods, so it is wrapped in a JSON
            // object here.
            ObjectEncoder objectEncoder2 = (ObjectEncoder) this.objectEncoders.get(value.getClass());
            if (objectEncoder2 != null) {
                writer2.beginObject();
                objectEncoder2.encode(value, this);
                writer2.endObject();
            } else {
                ValueEncoder valueEncoder2 = (ValueEncoder) this.valueEncoders.get(value.getClass());
                if (valueEncoder2 != null) {
                    // A value encoder writes the value itself through writeString or writeBoolean,
                    // without wrapping.
                    valueEncoder2.encode(value, this);
                } else if (value instanceof Enum) {
                    // BoardMapType is written as its number; any other enum is written as its
                    // constant name, so a constant WORK becomes "WORK".
                    if (value instanceof BoardMapType) {
                        int number = ((BoardMapType) value).getNumber();
                        ensureOpen();
                        writer2.value(number);
                    } else {
                        String name = ((Enum) value).name();
                        ensureOpen();
                        writer2.value(name);
                    }
                } else {
                    writer2.beginObject();
                    this.fallbackEncoder.encode(value, this);
                    writer2.endObject();
                }
            }
        }
        return this;
    }

    /**
     * With ignoreNulls, a null value writes nothing, not even the name. Without it, a null writes
     * "name":null.
     */
    public final JsonObjectWriter writeField(Object value, String str) throws IOException {
        if (this.ignoreNulls) {
            if (value != null) {
                ensureOpen();
                this.writer.name(str);
                writeValue(value);
            }
        } else {
            ensureOpen();
            this.writer.name(str);
            if (value == null) {
                this.writer.nullValue();
            } else {
                writeValue(value);
            }
        }
        return this;
    }

    /**
     * Throws IllegalStateException when open is false.
     */
    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
