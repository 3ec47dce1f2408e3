/*
 * Future that can also hand a RenderState to a Callback through deliver.
 */
package app.tasks2;

import app.functions.Callback;

import render.RenderState;

import java.util.concurrent.Future;

public interface TaskFuture extends Future {

    void deliver(RenderState state, Callback callback);
}
