/*
 * An immutable triple of string resource ids for a title, a message and a button, plus a static
 * table mapping ten string keys to such triples. The table is filled once during class loading
 * from an array of key/value pairs. Because it is a LinkedHashMap, iteration follows the order the
 * pairs are listed. Looking up a key that is absent yields null, as with any Map get.
 */
package app.timer9;

import java.util.LinkedHashMap;
import java.util.Map;

import collections.CollectionUtils;
import kotlin.Pair;
import util.Checks;

public final class StringResources {
    /**
     * Declared as a raw Map, but it holds a LinkedHashMap whose keys are the strings paired below.
     */
    public static final Map resourcesByKey;
    /**
     * These are resource ids, not text, and turning them into strings needs a Context.
     */
    public final int titleRes;
    public final int messageRes;
    public final int buttonRes;

    static {
        // Each pair maps a key to a triple built in title, message, button order.
        Pair[] entries = {new Pair("g5vs", new StringResources(
                com.priteria.multitimer.R.string.nof8,
                com.priteria.multitimer.R.string.f7vu,
                com.priteria.multitimer.R.string.qhx5
        )), new Pair("y9wg", new StringResources(
                com.priteria.multitimer.R.string.rcu3,
                com.priteria.multitimer.R.string.hk7o,
                com.priteria.multitimer.R.string.ne4u
        )), new Pair("ok9y", new StringResources(
                com.priteria.multitimer.R.string.ayn1,
                com.priteria.multitimer.R.string.oi0h,
                com.priteria.multitimer.R.string.u7yo
        )), new Pair("hz3x", new StringResources(
                com.priteria.multitimer.R.string.pc1k,
                com.priteria.multitimer.R.string.c4qk,
                com.priteria.multitimer.R.string.sh0o
        )), new Pair("s5lu", new StringResources(
                com.priteria.multitimer.R.string.c4qg,
                com.priteria.multitimer.R.string.r6gp,
                com.priteria.multitimer.R.string.xk7j
        )), new Pair("e2kh", new StringResources(
                com.priteria.multitimer.R.string.t5py,
                com.priteria.multitimer.R.string.yi9r,
                com.priteria.multitimer.R.string.alw9
        )), new Pair("m6zp", new StringResources(
                com.priteria.multitimer.R.string.tw7r,
                com.priteria.multitimer.R.string.sy9i,
                com.priteria.multitimer.R.string.ag2o
        )), new Pair("pc5x", new StringResources(
                com.priteria.multitimer.R.string.bu7m,
                com.priteria.multitimer.R.string.j4ps,
                com.priteria.multitimer.R.string.u1lz
        )), new Pair("t5ql", new StringResources(
                com.priteria.multitimer.R.string.ctt4,
                com.priteria.multitimer.R.string.f6oh,
                com.priteria.multitimer.R.string.nvr2
        )), new Pair("he5b", new StringResources(
                com.priteria.multitimer.R.string.vn2r,
                com.priteria.multitimer.R.string.slj1,
                com.priteria.multitimer.R.string.lsj2
        ))};
        // The count of 10 matches the number of pairs listed; if pairs are added, the map still
        // grows, but the initial size no longer fits.
        LinkedHashMap map = new LinkedHashMap<>(Checks.mapCapacity(10));
        CollectionUtils.putAll(map, entries);
        // The field is assigned only after filling, so it never refers to a partly built map.
        resourcesByKey = map;
    }

    public StringResources(int titleRes, int messageRes, int buttonRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
    }
}
