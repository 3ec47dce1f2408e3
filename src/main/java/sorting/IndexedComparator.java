/*
 * Sorts by title and breaks ties by type, each through its own compareTo.
 */
package sorting;

import java.util.Comparator;

import app.outline.NodeSpec;

/**
 * Orders history entries for a CSV export. The kind is the number the callers build it with (15
 * for the entries of one outline): by title, then by tracking mode, so each sheet of a shared
 * label comes in the order the modes are declared.
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        NodeSpec a = (NodeSpec) first;
        NodeSpec b = (NodeSpec) second;
        int byTitle = a.title.compareTo(b.title);
        if (byTitle != 0) {
            return byTitle;
        }
        // Entries equal in both title and type compare as 0, so a stable sort keeps them in their
        // input order.
        return a.type.compareTo(b.type);
    }
}
