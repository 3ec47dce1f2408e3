/*
 * Holds a board id and its required name; the parent is always null in nodes built by this
 * constructor.
 */
package app.backup;

import records.RecordId;

import util.Checks;

public final class BoardNode {
    public final RecordId item;
    public final String name;
    public final RecordId parent;

    public BoardNode(RecordId item, String str) {
        Checks.checkParameter(str, "name");
        this.item = item;
        this.name = str;
        this.parent = null;
    }
}
