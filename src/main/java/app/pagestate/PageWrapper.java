/*
 * Wraps a PageSnapshot as a transactional entity that can report a schedule duration. Its
 * accessors cast the wrapped entity to PageSnapshot, so it must hold one. clone wraps a clone of
 * that snapshot, and resolveStyle takes the duration from the snapshot's sound.
 */
package app.pagestate;

import app.duration.Duration;
import app.events.ScheduleListener;
import app.helpers.AppUtilsKt;
import model.Task;
import model.TransactionalEntity;
import records.RecordId;

public final class PageWrapper extends TransactionalEntity implements ScheduleListener {

    public PageWrapper(Task parst) {
        super(parst);
    }

    public String getPageName() {
        return ((PageSnapshot) entity).pageName;
    }

    @Override
    public Object clone() {
        return new PageWrapper(((PageSnapshot) entity).clone());
    }

    @Override
    public RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }

    /**
     * Returns Duration.ZERO when there is no sound or the sound reports a null duration, so
     * callers never get null.
     */
    public Duration resolveStyle() {
        PageSnapshot t = (PageSnapshot) entity;
        Duration flowType;
        if (t.source != null) {
            Duration dur = t.source.getDuration();
            if (dur != null) {
                flowType = dur;
            } else {
                flowType = Duration.ZERO;
            }
        } else {
            flowType = Duration.ZERO;
        }

        return flowType;
    }
}
