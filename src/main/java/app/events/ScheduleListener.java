/*
 * Marker interface that adds nothing beyond RecordIdHolder.
 */
package app.events;

import records.RecordIdHolder;

public interface ScheduleListener extends RecordIdHolder {
}
