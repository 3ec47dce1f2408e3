/*
 * Carries a consent change to a MeasurementFrontend and applies it when run. run() applies the new
 * ConsentState, resets data at timestamp, then updates the stored consent with elapsedTime and
 * flag; only after that, and only when sessionFeatureFlag is enabled, does it report the change
 * from previousEvent to event. Every field is final and set once by the constructor.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.pa_2;

public final class DeferredEventTask implements Runnable {
    public final ConsentState event;
    public final long timestamp;
    public final long elapsedTime;
    public final boolean flag;
    public final ConsentState previousEvent;
    public final MeasurementFrontend owner;

    public DeferredEventTask(MeasurementFrontend owner, ConsentState event, long timestamp, long elapsedTime, boolean flag, ConsentState previousEvent) {
        this.event = event;
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
        this.flag = flag;
        this.previousEvent = previousEvent;
        this.owner = owner;
    }

    @Override
    public final void run() {
        MeasurementFrontend owner = this.owner;
        ConsentState event = this.event;
        owner.applyConsent(event);
        owner.resetData(false, timestamp);
        MeasurementFrontend.updateConsentState(this.owner, this.event, elapsedTime, true, flag);
        pa_2.a();
        if (owner.config().isEnabled(null, AnalyticsConstants.sessionFeatureFlag))
            MeasurementFrontend.onConsentChanged(owner, event, previousEvent);
    }
}
