/*
 * Abstract base giving each keyline spec a fixed integer index, set once at construction.
 */
package carousel;

public abstract class KeylineBase {
    public final int index;

    public KeylineBase(int index) {
        this.index = index;
    }
}
