/*
 * Callback that hands a created TextView to one of the eight label fields of a TimerDetailsView,
 * chosen by kind. TimerDetailsView.setInstrument creates one binder for each kind from 0 to 7 and
 * passes them in pairs to addStatsRow. accept stores the TextView it receives and returns
 * Done.INSTANCE.
 */
package ui.instrument;

import android.widget.TextView;

import functions.Consumer;

import lambdas.BaseCallback;

import results.Done;

import util.Checks;

public final class LabelBinder extends BaseCallback implements Consumer {
    /**
     * 0 is start, 1 end, 2 duration, 3 total, and 4 to 6 are interval start, end and duration; any
     * other value selects the interval total label.
     */
    public final int kind;
    public final TimerDetailsView target;

    public LabelBinder(TimerDetailsView target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    public final void bindLabel(TextView it) {
        // Each bind method rejects a null view through Checks before overwriting its field, so a
        // later bind of the same kind replaces the earlier view.
        Checks.checkNotNullParameter(it, "it");
        this.target.startTimeLabel = it;
    }

    public final void bindEndTime(TextView it) {
        Checks.checkNotNullParameter(it, "it");
        this.target.endTimeLabel = it;
    }

    public final void bindDuration(TextView it) {
        Checks.checkNotNullParameter(it, "it");
        this.target.durationLabel = it;
    }

    public final void bindTotal(TextView it) {
        Checks.checkNotNullParameter(it, "it");
        this.target.totalLabel = it;
    }

    public final void bindIntervalStart(TextView it) {
        Checks.checkNotNullParameter(it, "it");
        this.target.intervalStartLabel = it;
    }

    public final void bindIntervalEnd(TextView it) {
        Checks.checkNotNullParameter(it, "it");
        this.target.intervalEndLabel = it;
    }

    public final void bindIntervalDuration(TextView it) {
        Checks.checkNotNullParameter(it, "it");
        this.target.intervalDurationLabel = it;
    }

    public final void bindIntervalTotal(TextView it) {
        Checks.checkNotNullParameter(it, "it");
        this.target.intervalTotalLabel = it;
    }

    @Override
    public final Object accept(Object input) {
        // The input must be a TextView; anything else fails this cast.
        TextView it = (TextView) input;
        Done result = Done.INSTANCE;
        switch (this.kind) {
            case 0:
                this.bindLabel(it);
                return result;
            case 1:
                this.bindEndTime(it);
                return result;
            case 2:
                this.bindDuration(it);
                return result;
            case 3:
                this.bindTotal(it);
                return result;
            case 4:
                this.bindIntervalStart(it);
                return result;
            case 5:
                this.bindIntervalEnd(it);
                return result;
            case 6:
                this.bindIntervalDuration(it);
                return result;
            default:
                this.bindIntervalTotal(it);
                return result;
        }
    }
}
