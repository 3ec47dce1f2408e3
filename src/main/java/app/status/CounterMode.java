/*
 * Three counter modes, each carrying a string code. BY_CODE maps every code to its constant,
 * keeping declaration order, for lookup by code.
 */
package app.status;

import java.util.LinkedHashMap;

import util.Checks;
import timer2.RDReader;

public enum CounterMode {

    INCREASE_DECREASE("at1s"),
    ONLY_INCREASE("k7lf"),
    ONLY_DECREASE("f3xf");

    public static final RDReader CREATOR = new RDReader(19, 0);

    public static final LinkedHashMap BY_CODE;

    static {
        // The capacity comes from Checks.mapCapacity of the constant count and is never below 16.
        int capacity = Checks.mapCapacity(values().length);
        LinkedHashMap map = new LinkedHashMap(capacity < 16 ? 16 : capacity);

        for (CounterMode it : CounterMode.values()) {
            map.put(it.code, it);
        }

        BY_CODE = map;
    }

    /**
     * DEFAULT is INCREASE_DECREASE, the first declared mode.
     */
    public static final CounterMode DEFAULT = CounterMode.INCREASE_DECREASE;

    public final String code;

    private CounterMode(String code) {
        this.code = code;
    }
}
