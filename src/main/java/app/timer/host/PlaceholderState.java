package app.timer.host;

import app.rd.RdStore;
import app.sync.NodeWrapper;
import kotlin.NotImplementedError;
import model.TaskHolder;

/**
 * getView always throws NotImplementedError, so this class only suits callers that never request a
 * view.
 */
public final class PlaceholderState extends RdStore implements TaskHolder {
    @Override
    public final NodeWrapper getView() {
        throw new NotImplementedError();
    }
}
