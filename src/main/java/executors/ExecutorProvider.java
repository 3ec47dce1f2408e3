/*
 * Turns a kind number into an Executor lookup: each of the four shared instances holds a kind from
 * 0 to 3, and a(container) passes the container to createExecutor. That method picks a qualifier
 * class for the kind, builds a t_2 key from it and Executor.class, fetches the object through the
 * container's f, casts it to Executor and wraps it in q0_2. Nothing is cached, so every call
 * repeats the lookup and returns a new wrapper.
 */
package executors;

import d5.b_2;
import d5.c_2;
import d5.d_2;

import e5.f_2;
import e5.t_2;

import java.util.concurrent.Executor;

import l.b4_2;

import app.job.q0_2;

/**
 * Wraps the executor registered under one of four qualifiers, picked by {@link #kind}.
 */
public final class ExecutorProvider implements f_2 {
    public static final ExecutorProvider blockingExecutor;
    public static final ExecutorProvider defaultExecutor;
    public static final ExecutorProvider ioExecutor;
    public static final ExecutorProvider lightExecutor;
    /**
     * Kinds 0, 1 and 2 each select their own qualifier class; any other value, 3 included, falls
     * through to the d_2 qualifier.
     */
    public final int kind;

    static {
        int ioKind = 0;
        ioExecutor = new ExecutorProvider(ioKind);
        int blockingKind = 1;
        blockingExecutor = new ExecutorProvider(blockingKind);
        int lightKind = 2;
        lightExecutor = new ExecutorProvider(lightKind);
        int defaultKind = 3;
        defaultExecutor = new ExecutorProvider(defaultKind);
    }

    public ExecutorProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Every branch makes the same call, so the kind is only acted on inside createExecutor.
     */
    @Override
    public final Object a(b4_2 container) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return createExecutor(container);
            case 1:
                return createExecutor(container);
            case 2:
                return createExecutor(container);
            default:
                return createExecutor(container);
        }
    }

    public final q0_2 createExecutor(b4_2 container) {
        q0_2 dispatcher;
        // Example: kind 1 keys the lookup on c_2.class, so the container must hold an Executor
        // under that qualifier; an object of another type fails the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                t_2 ioKey = new t_2(d5.a_2.class, Executor.class);
                Object ioInstance = container.f(ioKey);
                x7.a_2.i(ioInstance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                dispatcher = new q0_2((Executor) ioInstance);
                break;
            case 1:
                t_2 blockingKey = new t_2(c_2.class, Executor.class);
                Object blockingInstance = container.f(blockingKey);
                x7.a_2.i(blockingInstance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                dispatcher = new q0_2((Executor) blockingInstance);
                break;
            case 2:
                t_2 lightKey = new t_2(b_2.class, Executor.class);
                Object lightInstance = container.f(lightKey);
                x7.a_2.i(lightInstance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                dispatcher = new q0_2((Executor) lightInstance);
                break;
            default:
                t_2 defaultKey = new t_2(d_2.class, Executor.class);
                Object defaultInstance = container.f(defaultKey);
                x7.a_2.i(defaultInstance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                dispatcher = new q0_2((Executor) defaultInstance);
                break;
        }
        return dispatcher;
    }
}
