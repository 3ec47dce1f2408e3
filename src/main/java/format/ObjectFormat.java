/*
 * Formats an object as its class name plus its hex identity hash, so an overridden hashCode does
 * not change the text.
 */
package format;

/**
 * Short text for an object in log lines: its simple class name and identity hash, e.g.
 * "RateAppDialog@1b2c3d".
 */
public final class ObjectFormat {

    private ObjectFormat() {
    }

    public static String describe(Object obj) {
        // A null object prints as "null" instead of throwing.
        if (obj == null) {
            return "null";
        }
        return obj.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }
}
