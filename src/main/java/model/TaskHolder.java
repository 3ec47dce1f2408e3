/*
 * Target a task binds itself to: a ValueWriter that also exposes a NodeWrapper.
 */
package model;

import app.rd.ValueWriter;
import app.sync.NodeWrapper;

public interface TaskHolder extends ValueWriter {
    NodeWrapper getNode();
}
