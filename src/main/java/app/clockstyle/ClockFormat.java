/*
 * Enum of clock formats, each holding a short string key. The static block sets DAY_NIGHT as
 * DEFAULT and builds byKey, which maps each key to its format in declaration order.
 */
package app.clockstyle;

import java.util.LinkedHashMap;

import timer2.RDReader;

public enum ClockFormat {
    DAY_NIGHT("sg6v"),
    AM_PM("mlm2"),
    H24("ap1f");

    public static final RDReader converter;
    public static final ClockFormat DEFAULT;
    public static final LinkedHashMap byKey;

    public final String key;


    private ClockFormat(String key) {
        this.key = key;
    }

    static {
        converter = new RDReader(18, 0);
        DEFAULT = DAY_NIGHT;

        ClockFormat[] formats = values();
        int capacity = x7.a_2.N(formats.length);
        // The map capacity comes from x7.a_2.N and is at least 16.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (ClockFormat format : formats) {
            // A repeated key would keep the later constant; the three keys here are distinct.
            map.put(format.key, format);
        }
        byKey = map;
    }
}
