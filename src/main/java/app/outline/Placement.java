/*
 * Immutable value set once in the constructor. Nothing here checks its fields, so a null type
 * passes straight through.
 */
package app.outline;

import app.timer.mode.TrackingMode;

import records.RecordId;

/**
 * One linked timer as the history lists it: its record id, its label, how it is tracked (null
 * when it isn't) and its note (the link's url).
 */
public final class Placement {
    public final RecordId node;
    public final String label;
    public final TrackingMode type;
    public final String note;

    public Placement(RecordId node, String label, TrackingMode type, String note) {
        this.node = node;
        this.label = label;
        this.type = type;
        this.note = note;
    }
}
