/*
 * Couples a millisecond amount with a TimeUnit2; toString joins the two with an apostrophe.
 */
package app.duration;

public final class TimedUnit {

    public final long millis;
    public final TimeUnit2 unit;

    public TimedUnit(final long millis, final TimeUnit2 unit) {
        this.millis = millis;
        this.unit = unit;
    }

    @Override
    public final String toString() {
        return this.millis + "'" + this.unit;
    }
}
