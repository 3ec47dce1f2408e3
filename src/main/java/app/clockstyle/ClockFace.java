/*
 * Enum of clock faces, each holding a short string key. The static block sets ANALOG as DEFAULT
 * and builds byKey, which maps each key to its face in declaration order.
 */
package app.clockstyle;

import java.util.LinkedHashMap;

import registry.EnumRegistry;

public enum ClockFace {
    ANALOG("yw7v"),
    DIGITAL("asi0"),
    GENERAL("l4mk");

    public final String key;

    public static final EnumRegistry converter;
    public static final ClockFace DEFAULT;
    public static final LinkedHashMap byKey;


    private ClockFace(String key) {
        this.key = key;
    }

    static {
        converter = new EnumRegistry(19, 0);

        DEFAULT = ANALOG;

        ClockFace[] faces = values();
        int capacity = x7.a_2.N(faces.length);
        // The map capacity comes from x7.a_2.N and is at least 16.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (ClockFace face : faces) {
            // A repeated key would keep the later constant; the three keys here are distinct.
            map.put(face.key, face);
        }
        byKey = map;
    }
}
