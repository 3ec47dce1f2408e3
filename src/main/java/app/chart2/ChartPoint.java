package app.chart2;

import records.RecordIdHolder;

/**
 * Marker type that adds no members to RecordIdHolder.
 */
public interface ChartPoint extends RecordIdHolder {
}
