/*
 * Presents an ImmutableMap's pairs as a read-only list of entries, creating each entry on access
 * from the map's interleaved key/value array; it is a partial view of that map.
 */
package collect;

import app.plugin.ColorStateHelper;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableMapEntrySet extends ImmutableList {
    public final ImmutableMap entries;

    public ImmutableMapEntrySet(ImmutableMap map) {
        super();
        this.entries = map;
    }

    @Override 
    public final Object get(int i) {
        ImmutableMap immutableMap = this.entries;
        ColorStateHelper.checkElementIndex(i, immutableMap.size);
        // Pair i occupies slots 2i and 2i+1, and keyOffset picks which holds the key: for i=3 with
        // keyOffset 1 the key is at 7 and the value at 6.
        int base = i * 2;
        int keyOffset = immutableMap.keyOffset;
        Object[] keysAndValues = immutableMap.keysAndValues;
        Object key = keysAndValues[base + keyOffset];
        Objects.requireNonNull(key);
        Object value = keysAndValues[base + (keyOffset ^ 1)];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override 
    public final boolean isPartialView() {
        return true;
    }

    @Override 
    public final int size() {
        return this.entries.size;
    }
}
