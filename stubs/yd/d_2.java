// Stand-in for kotlin.Pair (minified name used by the code).
package yd;

import java.io.Serializable;

public final class d_2 implements Serializable {
    public final Object first;
    public final Object second;

    public d_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof d_2)) return false;
        d_2 pair = (d_2) other;
        return java.util.Objects.equals(first, pair.first) && java.util.Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
