/** Outlined helpers that the minifier put under this name (string building and a cast check). */
package androidx.activity;

public final class h_2 {
    private h_2() {
    }

    /** What is left of a call on an object of a type that has no instances: its null check. */
    public static void A(Object obj) {
        obj.getClass();
    }

    /** sb + value + end, as a String. */
    public static String u(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** A StringBuilder that starts with start. */
    public static StringBuilder v(String start) {
        StringBuilder sb = new StringBuilder();
        sb.append(start);
        return sb;
    }
}
