/*
 * Mutable part of a duration entry made of a sign, an amount and a unit that may be null. The sign
 * key edits the sign of a unitless last part in place.
 */
package app.ui.picker;

import app.duration.TimeUnit2;
import util.Checks;

public final class SignedDuration {
    public Sign sign;
    public long amount;
    public TimeUnit2 unit;

    public SignedDuration(Sign sign, long amount, TimeUnit2 unit) {
        // The sign must be non-null, while the unit may be null.
        Checks.checkParameter(sign, "sign");
        this.sign = sign;
        this.amount = amount;
        this.unit = unit;
    }

    // Bit 2 of the mask selects the default amount of 0.
    public SignedDuration(Sign sign, long amount, int defaultsMask) {
        // Example: mask 6 has bit 2 set, so the amount becomes 0 whatever was passed. The unit is
        // always null from this constructor.
        this(sign, (defaultsMask & 2) != 0 ? 0L : amount, null);
    }
}
