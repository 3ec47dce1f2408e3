/*
 * Tree node made of a settings value and an optional EntryList of child nodes. copy makes a deep
 * copy: value, which must be a SettingsBase, is copied through its own copy(), and each child is
 * copied recursively into a new list. Null children stay null.
 */
package app.editor3;

import java.util.ArrayList;

import entries.EntryList;

public final class IntervalNode {

    public Object value;
    public final EntryList children;

    public IntervalNode(Object value, EntryList children) {
        this.value = value;
        this.children = children;
    }

    public final IntervalNode copy() {
        SettingsBase v = (SettingsBase) value;
        x7.a_2.j(v, "it");
        SettingsBase copy = v.copy();
        EntryList children = this.children;
        if (children != null) {
            ArrayList<IntervalNode> nodes = children.entries;
            ArrayList acc = new ArrayList(zd.j_2.r1(nodes));
            for (IntervalNode node : nodes) {
                acc.add(node.copy());
            }
            children = new EntryList(acc);
        }
        return new IntervalNode(copy, children);
    }

}
