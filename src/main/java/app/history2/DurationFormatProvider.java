/*
 * Builds formatters for TimeSessionsFragment2 on demand, chosen by mode: 0 gives a date-only
 * pattern, 1 a DurationFormatter from days to seconds, and any other value a time-of-day pattern.
 * Both patterns use the host's current locale, so the host must be attached.
 */
package app.history2;

import java.text.SimpleDateFormat;

import app.duration.DurationFormatter;
import app.duration.TimeUnit2;
import functions.Action;
import lambdas.BaseCallback;

// mode selects which formatter invoke() creates
public final class DurationFormatProvider extends BaseCallback implements Action {
    public final int mode;
    public final TimeSessionsFragment2 host;
    public DurationFormatProvider(TimeSessionsFragment2 host, int mode) {
        super(0);
        this.mode = mode;
        this.host = host;
    }
    /**
     * Mode 1 would fall to the time pattern here, but invoke handles mode 1 before it reaches this
     * method.
     */
    public final SimpleDateFormat createFormatter() {
        switch(this.mode) {
            case 0:
                return new SimpleDateFormat("EEE, d MMM yyyy", this.host.getResources().getConfiguration().locale);
            default:
                return new SimpleDateFormat("HH:mm:ss", this.host.getResources().getConfiguration().locale);
        }
    }
    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0:
                return createFormatter();
            case 1:
                TimeSessionsFragment2 host = this.host;
                return new DurationFormatter(host.requireContext(), new TimeUnit2[]{TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND});
            default:
                return createFormatter();
        }
    }
}
