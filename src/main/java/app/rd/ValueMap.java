/*
 * A Map from String keys to RDObject values over a HashMap, and itself an RDObject so it can nest.
 * Lookups ignore keys that are not Strings: get and remove give null and containsKey gives false.
 * put casts its key and its value, so other types fail with ClassCastException. keySet, entrySet
 * and values are live views of the backing map.
 */
package app.rd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.job.UriCodec;

import util.Checks;

import collections.ListUtils;

public final class ValueMap implements Map, RDObject {
    public final HashMap map = new HashMap();

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        Checks.requireNotNull((String) obj, "key");
        return this.map.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // null is still searched, since put accepts a null value; any other value that is not an
        // RDObject returns false.
        if (obj == null || (obj instanceof RDObject)) {
            return this.map.containsValue((RDObject) obj);
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        Set<Map.Entry<String, RDObject>> entries = this.map.entrySet();
        Checks.checkResult(entries, "<get-entries>(...)");
        return entries;
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        Checks.requireNotNull((String) obj, "key");
        return (RDObject) this.map.get((String) obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Set keySet() {
        Set<String> keys = this.map.keySet();
        Checks.checkResult(keys, "<get-keys>(...)");
        return keys;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        String str = (String) obj;
        RDObject rdObject = (RDObject) obj2;
        Checks.requireNotNull(str, "key");
        // Returns the previous value for the key, or null when there was none.
        return (RDObject) this.map.put(str, rdObject);
    }

    @Override
    public final void putAll(Map map) {
        Checks.requireNotNull(map, "from");
        this.map.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        Checks.requireNotNull((String) obj, "key");
        return (RDObject) this.map.remove((String) obj);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        HashMap hashMap = this.map;
        ArrayList arrayList = new ArrayList(hashMap.size());
        // Entries appear in HashMap iteration order, which is unsorted and can change as the map
        // grows, so the text is not stable across insertions.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            arrayList.add(((String) entry.getKey()) + '=' + entry.getValue());
        }
        // Passes the builder holding "{ ", the key=value pieces joined with ", ", and the closing
        // " }" to appendAndBuild.
        return UriCodec.appendAndBuild(sb, ListUtils.joinToString(arrayList, ", ", null, null, null, 62), " }");
    }

    @Override
    public final Collection values() {
        Collection<RDObject> values = this.map.values();
        Checks.checkResult(values, "<get-values>(...)");
        return values;
    }
}
