/*
 * Groups linked timers into one history entry and turns it into the Node that opens their
 * sessions. toNode picks the Node type from the tracking mode and passes on the title, the record
 * list and the first record.
 */
package app.outline;

import java.util.List;

import app.timer.mode.TrackingMode;

import records.RecordId;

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

    /** The note under the name the history rows read it: the instrument's model key. */
    public final String getLabel() {
        return note;
    }

    /**
     * The history node that lists this entry's sessions, by how it is tracked: time, points,
     * pomodoro or amount; an untracked entry opens its events. The first record stands for the
     * timer the sessions belong to.
     */
    public final Node toNode() {
        // An empty list gives a null link, and the node below is then built with it. For example,
        // nodes [a, b] give link a.
        RecordId link = nodes.isEmpty() ? null : (RecordId) nodes.get(0);
        if (type == null) {
            // Only the link travels here; the title and the other records are dropped.
            return new Link(link);
        }
        switch (type) {
            case POINTS:
                return new Topic(title, nodes, link);
            case POMODORO:
                return new Subtopic(title, nodes, link);
            case AMOUNT:
                return new Folder(title, nodes, link);
            // Every mode not listed above ends in a Category.
            default:
                return new Category(title, nodes, link);
        }
    }
}
