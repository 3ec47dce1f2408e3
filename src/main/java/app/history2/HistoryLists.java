/*
 * Picks the fragment class from the node's runtime type, checked in a fixed order, and passes the
 * node to it as a parcelable argument.
 */
package app.history2;

import android.os.Bundle;

import app.outline.Folder;
import app.outline.Link;
import app.outline.Node;
import app.outline.Subtopic;
import app.outline.Topic;

/**
 * The history list that shows a node, handed to it under "o2mr": a Folder's amounts, a Topic's
 * points, a Subtopic's pomodoro sessions, a Link's one session, a Category's time sessions.
 */
public final class HistoryLists {

    private HistoryLists() {
    }

    public static AbstractHistoryListFragment build(Node item) {
        AbstractHistoryListFragment fragment;
        // No node (the board's History screen) shows the root list of groups.
        if (item == null) {
            return new GroupsFragment();
        }
        // Any node that is not a Folder, Topic, Subtopic or Link falls to the last branch, so a
        // Category and any other node type both get TimeSessionsFragment2.
        if (item instanceof Folder) {
            fragment = new AmountSessionsFragment();
        } else if (item instanceof Topic) {
            fragment = new PointSessionsFragment();
        } else if (item instanceof Subtopic) {
            fragment = new TimeSessionsFragment();
        } else if (item instanceof Link) {
            fragment = new HistoryDetailsFragment();
        } else {
            fragment = new TimeSessionsFragment2();
        }
        // GroupsFragment gets no arguments, while every other fragment finds its node in this
        // bundle.
        Bundle args = new Bundle();
        args.putParcelable("o2mr", item);
        fragment.setArguments(args);
        return fragment;
    }
}
