/*
 * Builds a formatter for PointSessionsFragment on request. Mode 0 gives a DurationFormatter
 * covering days down to milliseconds, and any other mode gives a full date-and-time
 * SimpleDateFormat in the host's locale.
 */
package app.history2;

import java.text.SimpleDateFormat;

import app.duration.DurationFormatter;
import app.duration.TimeUnit2;
import functions.Action;
import lambdas.BaseCallback;

// mode selects which formatter invoke() creates
public final class DateTimeFormatProvider extends BaseCallback implements Action {
    public final int mode;
    public final PointSessionsFragment host;
    public DateTimeFormatProvider(PointSessionsFragment host, int mode) {
        super(0);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0:
                PointSessionsFragment host = this.host;
                return new DurationFormatter(host.requireContext(), new TimeUnit2[]{TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND, TimeUnit2.MILLISECOND});
            default:
                return new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss", this.host.getResources().getConfiguration().locale);
        }
    }
}
