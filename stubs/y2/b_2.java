/** Stands for Play services' DefaultClock; a is the one instance (getInstance). */
package y2;

/**
 * Unlike Play services' DefaultClock, this stub has no time-reading methods and implements no
 * Clock interface.
 */
public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }
}
