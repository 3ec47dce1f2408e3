/*
 * One sound-list row, built from a schedule listener and a count. Its key and label come from the
 * listener; a row with a null listener gives a null key and an empty label. active and running are
 * the only fields that change after construction.
 */
package app.sounds;

import android.content.Context;

import app.events.ScheduleListener;
import app.pagestate.PageWrapper;

import records.RecordId;

/**
 * One row of the sound list: the stored sound (null for a row without one), the number shown
 * beside its length, whether it is marked active and whether its preview is playing.
 */
public final class SoundItem {
    public final Context context;
    public final ScheduleListener schedule;
    public final int count;
    public boolean active;
    public boolean running;

    public SoundItem(Context context, ScheduleListener schedule, int count) {
        this.context = context;
        this.schedule = schedule;
        this.count = count;
    }

    /** The sound a preview of this row plays. */
    public final ScheduleListener getListener() {
        return schedule;
    }

    public final RecordId recordId() {
        // A null record id here never matches in SoundListController.notifyChanged, because that
        // method calls equals on the id it searches for.
        return schedule != null ? schedule.getRecordId() : null;
    }

    /** The key the list compares with its active and selected ids. */
    public final RecordId getKey() {
        return recordId();
    }

    /** The sound's name; a row without a sound has none. */
    public final String getLabel(Context context) {
        // The listener must also be a PageWrapper, since its name is read through that cast.
        return schedule != null ? ((PageWrapper) schedule).getPageName() : "";
    }

    public final String getTitle(Context context) {
        return getLabel(context);
    }
}
