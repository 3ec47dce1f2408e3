/*
 * Holds a singleton instance and one shared LinkSerializer, both created once when the class
 * initializes.
 */
package app.model3;

import app.links.LinkSerializer;

public final class TimerDefaults {
    public static final TimerDefaults INSTANCE;
    public static final LinkSerializer sharedHandler;

    static {
        TimerDefaults instance = new TimerDefaults();
        INSTANCE = instance;

        LinkSerializer handler = new LinkSerializer(2);
        sharedHandler = handler;
    }
}
