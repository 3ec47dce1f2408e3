/*
 * HashMap-backed cache. put, get and containsAny key entries by Token.value, while putSoft stores
 * values wrapped in SoftReference under any key. Every constructor branch creates an identical
 * HashMap, and clear empties it for every mode.
 */
package cache;

import functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import events.Token;

import util.Checks;

public final class ResourceCache {
    public final HashMap entries;
    public final int mode;

    public ResourceCache(int mode) {
        this.mode = mode;
        if (mode != 1) {
            if (mode != 2) {
                this.entries = new HashMap();
                return;
            } else {
                this.entries = new HashMap();
                return;
            }
        }
        this.entries = new HashMap();
    }

    public final void clear() {
        switch (this.mode) {
            case 0:
                this.entries.clear();
                return;
            default:
                this.entries.clear();
                return;
        }
    }

    /**
     * Returns on the first key found; an empty keys array gives false.
     */
    public final boolean containsAny(Token... keys) {
        for (Token key : keys) {
            if (this.entries.containsKey(key.value)) {
                return true;
            }
        }
        return false;
    }

    public final void get(Token token, Consumer consumer) {
        Checks.checkParam(token, "key");
        HashMap hashMap = this.entries;
        String str = token.value;
        // containsKey rather than a null test, so a key stored with a null value still calls the
        // consumer with null. Entries written by putSoft arrive as the SoftReference wrapper.
        if (hashMap.containsKey(str)) {
            consumer.invoke(this.entries.get(str));
        }
    }

    public final void putSoft(Object key, Object value) {
        // A null value removes the entry instead of storing an empty reference. Stored values may
        // be cleared by the garbage collector while their key stays in the map.
        if (value == null) {
            this.entries.remove(key);
        } else {
            this.entries.put(key, new SoftReference(value));
        }
    }

    public final void put(Token token, Object value) {
        Checks.checkParam(token, "key");
        this.entries.put(token.value, value);
    }
}
