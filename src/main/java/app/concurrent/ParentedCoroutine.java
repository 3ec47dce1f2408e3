/*
 * Keeps the coroutine context given at construction, or the one taken from the parent, and
 * detaches from a parent ContextOwner when asked. getContext returns that stored context after
 * passing it through Checks.checkNotNull. detachFromParent reads the parent's state through
 * ThreadContext.STATE, disposes any JobHandle found there, and then sets parentRef to
 * Sentinels.NONE.
 */
package app.concurrent;

import androidx.annotation.Nullable;

import util.Checks;

import coroutinecontext.ContextKeys;
import coroutinecontext.ContextOwner;
import app.coroutine.context.CoroutineContext;
import app.coroutine.context.Element;
import coroutinecontext.Job;

import dispatch.ThreadContext;
import dispatch.ThreadState;

import jobs.JobHandle;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Coroutine base that keeps its context and releases the stored continuation when it is done.
 */
public abstract class ParentedCoroutine extends BaseCoroutine {
    public transient ContextOwner parentRef;
	public final CoroutineContext context;

	public ParentedCoroutine(@Nullable ContextOwner parent) {
        // The one-argument form copies the parent's context; with a null parent the context is
        // null as well.
        this(parent, parent != null ? parent.getContext() : null);
    }

	public ParentedCoroutine(@Nullable ContextOwner parent, @Nullable CoroutineContext context) {
        super(parent);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this.context;
        Checks.checkNotNull(context);
        return context;
    }

	@Override
	public void detachFromParent() {
        ContextOwner parent = this.parentRef;
        // Nothing is disposed when there is no parent or when the parent is this coroutine itself,
        // but parentRef is still replaced below.
        if (parent != null && parent != this) {
            Element elem = getContext().get(ContextKeys.JOB);
            Checks.checkNotNull(elem);
            Job job = (Job) elem;
            ThreadContext threadContext = (ThreadContext) parent;
            AtomicReferenceFieldUpdater state;
            // Spin while the state still holds the sentinel.
            do {
                state = ThreadContext.STATE;
            } while (state.get(threadContext) == ThreadState.SENTINEL);
            Object current = state.get(threadContext);
            JobHandle parentJob;
            if (current instanceof JobHandle) {
                parentJob = (JobHandle) current;
            } else {
                parentJob = null;
            }
            if (parentJob != null) {
                parentJob.dispose();
            }
        }
        this.parentRef = Sentinels.NONE;
    }
}
