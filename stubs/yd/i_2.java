// Stand-in for kotlin.Unit (minified name used by the code).
package yd;

public final class i_2 {
    /** The one Unit value (Unit.INSTANCE). */
    public static final i_2 a = new i_2();

    private i_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
