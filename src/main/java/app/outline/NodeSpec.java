package app.outline;

import java.util.List;

import app.timer.mode.TrackingMode;

/**
 * Linked timers that share a label, a way of tracking and a note, taken together as one history
 * entry: the title (the shared label), the tracking mode, the note and the timers' record ids.
 */
public final class NodeSpec {
    public final String title;
    public final TrackingMode type;
    public final String note;
    public final List nodes;

    public NodeSpec(String title, TrackingMode type, String note, List nodes) {
        this.title = title;
        this.type = type;
        this.note = note;
        this.nodes = nodes;
    }
}
