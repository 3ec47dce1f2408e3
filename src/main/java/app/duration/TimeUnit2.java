/*
 * Time units used by DurationFormatter, each carrying its length in milliseconds, from a day
 * (86400000) down to one millisecond.
 */
package app.duration;

import androidx.datastore.preferences.protobuf.s1_2;

public enum TimeUnit2 {
    DAY(86400000L),
    HOUR(3600000L),
    MINUTE(60000L),
    SECOND(1000L),
    MILLISECOND(1L);

    public final long millis;

    private TimeUnit2(long millis) {
        this.millis = millis;
    }

    @Override
    public final String toString() {
        // Ordinals follow declaration order, so case 4 is MILLISECOND, which prints as MS rather
        // than as its constant name.
        switch (this.ordinal()) {
            case 0: {
                return "DAY";
            }
            case 1: {
                return "HOUR";
            }
            case 2: {
                return "MINUTE";
            }
            case 3: {
                return "SECOND";
            }
            case 4: {
                return "MS";
            }
        }
        throw new s1_2(0);
    }
}
