package app.timer.host;

import app.rd.RdStore;
import app.sync.NodeWrapper;
import kotlin.NotImplementedError;
import model.TaskHolder;

/**
 * The writer of a history entry. getNode always throws NotImplementedError: history entries never
 * ask for the sync node.
 */
public final class PlaceholderState extends RdStore implements TaskHolder {
    @Override
    public final NodeWrapper getNode() {
        throw new NotImplementedError();
    }
}
