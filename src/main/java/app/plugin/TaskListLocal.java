/*
 * Each thread gets its own fresh ArrayList on its first get, so tasks collected on one thread
 * never show up in another thread's list.
 */
package app.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Per thread, the list of the finished DB tasks whose callbacks are still to be delivered; each
 * thread starts with an empty list.
 */
public final class TaskListLocal extends ThreadLocal<List> {

    @Override
    protected List initialValue() {
        return new ArrayList();
    }
}
