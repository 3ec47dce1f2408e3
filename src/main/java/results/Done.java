/*
 * A single result marker; INSTANCE and VALUE are the same object, so an identity comparison works
 * with either.
 */
package results;

/**
 * The result of a callback that has nothing to hand back.
 */
public final class Done {
    public static final Done INSTANCE = new Done();
    public static final Done VALUE = INSTANCE;

    private Done() {
    }

    @Override
    public String toString() {
        return "Done";
    }
}
