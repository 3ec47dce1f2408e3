/*
 * Keeps MediaItems in a map keyed by a context id, optionally joined to a set key by an
 * underscore. set either stores or removes one composite key, or it clears every key sharing the
 * context prefix and then stores the item under the bare context id.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import registry.Registry;

import text.StringUtils;

import timer2.RDReader;

import util.Checks;

public final class ItemRegistry {

    public static final RDReader SCHEMA_VERSION = new RDReader(7, 0);
    public static final Registry SCHEMA_LIMITS = new Registry(11);
    /**
     * Maps String keys to MediaItem values.
     */
    public HashMap items;

    public ItemRegistry() {
        this.items = new HashMap
        ();
    }

    // Without a setKey, every entry whose key starts with contextId is replaced.
    public final void set(String contextId, String setKey, MediaItem item) {

        // For example, set("a", "b", x) stores x under "a_b", and set("a", "b", null) removes only
        // "a_b".
        if (setKey != null) {

            String str = contextId + "_" + setKey;

            if (item != null) {
                HashMap map = items;
                map.put(str, item);
            } else {
                items.remove(str);
            }
        } else {

            // The loop iterates over a copy of the keys, so removing entries from items during the
            // loop does not break the iteration.
            ArrayList keySet = new ArrayList(items.keySet());

            Iterator<String> it = keySet.iterator();


            while (it.hasNext()) {

                String str2 = it.next();
                Checks.checkNotNull(str2);


                // This is a plain prefix test. With contextId "a", it matches "a" and "a_b", and
                // also "ab_c".
                if (StringUtils.startsWith(str2, contextId)) {
                    items.remove(str2);
                }
            }

            // A null item only clears the matching entries.
            if (item == null) return;

            HashMap map2 = items;
            map2.put(contextId, item);

        }
    }

    public ItemRegistry(int i) {}

}
