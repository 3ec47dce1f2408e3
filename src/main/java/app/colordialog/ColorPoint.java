/*
 * Holds an x, y position together with a difference value, and compares and hashes by all three
 * fields.
 */
package app.colordialog;

public final class ColorPoint {
    public final int x;
    public final int y;
    public final int difference;

    public ColorPoint(int x, int y, int difference) {
        this.x = x;
        this.y = y;
        this.difference = difference;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorPoint)) {
            return false;
        }
        ColorPoint colorPoint = (ColorPoint) obj;
        if (this.x != colorPoint.x) {
            return false;
        }
        if (this.y != colorPoint.y) {
            return false;
        }
        if (this.difference != colorPoint.difference) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields with multiplier 31; e.g. x 1, y 2 and difference 3 give (1*31 +
        // 2)*31 + 3 = 1026.
        return (((this.x * 31) + this.y) * 31) + this.difference;
    }

    public String toString() {
        return "ColorPoint(x=" + this.x + ", y=" + this.y + ", difference=" + this.difference + ')';
    }
}
