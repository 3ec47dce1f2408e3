/*
 * Holds shared Registry constants, one built for each type number from 0 to 6. The class is
 * abstract and has no members other than these static fields, which are created once when the
 * class loads.
 */
package app.config;

import registry.Registry;

public abstract class EasingPresets {
    public static final Registry ofType0 = new Registry(0);

    public static final Registry ofType1 = new Registry(1);

    public static final Registry ofType2 = new Registry(2);

    public static final Registry ofType3 = new Registry(3);

    public static final Registry ofType4 = new Registry(4);

    public static final Registry ofType5 = new Registry(5);

    public static final Registry ofType6 = new Registry(6);

    /** Timestamps (Long milliseconds): a number serialize keeps as it is, like type 3. */
    public static final Registry ofTimestamp = new Registry(3);

}
