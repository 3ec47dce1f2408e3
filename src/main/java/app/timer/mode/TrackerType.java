/*
 * Marker type that adds no members to RecordIdHolder.
 */
package app.timer.mode;

import records.RecordIdHolder;

public interface TrackerType extends RecordIdHolder {
}
