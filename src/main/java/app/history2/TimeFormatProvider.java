/*
 * Builds SimpleDateFormat instances for AmountSessionsFragment in the host's locale. Mode 0 gives
 * a date-only pattern, and any other mode gives a time-of-day pattern.
 */
package app.history2;

import java.text.SimpleDateFormat;

import functions.Action;
import lambdas.BaseCallback;

// mode selects which formatter invoke() creates
public final class TimeFormatProvider extends BaseCallback implements Action {
    public final int mode;
    public final AmountSessionsFragment host;
    public TimeFormatProvider(AmountSessionsFragment host, int mode) {
        super(0);
        this.mode = mode;
        this.host = host;
    }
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
            default:
                return createFormatter();
        }
    }
}
