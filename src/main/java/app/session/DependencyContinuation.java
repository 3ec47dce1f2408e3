/*
 * Holds the suspended state of DependencyRegistry.getSubscribers between resumptions. Its public
 * fields keep working values such as the pending iterator and the result maps, and invokeSuspend
 * stores the resumed value in input before re-entering getSubscribers with this same object.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

import app.concurrent.ParentedCoroutine;

import app.coroutine.context.Continuation;

import lock.Mutex;

public final class DependencyContinuation extends ParentedCoroutine {
    public Map dependencies;
    public Iterator pending;
    public PluginHandle owner;
    public Mutex ownerMutex;
    public Map results;
    public Object value;
    public final DependencyRegistry controller;
    public Object input;
    public int stateBits;

    public DependencyContinuation(DependencyRegistry registry, Continuation continuation) {
        super(continuation);
        this.controller = registry;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sign bit marks the state machine as being resumed.
        this.stateBits |= 0x80000000;
        return this.controller.getSubscribers(this);
    }
}
