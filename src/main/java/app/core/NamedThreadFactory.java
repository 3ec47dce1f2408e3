/*
 * Creates threads in one of three ways, chosen by the constructor used. Mode 0 names plain threads
 * with a prefix and an index starting at 0. Mode 1 renames threads from the default factory, with
 * an index starting at 1. Mode 2 wraps each task in RunnableWrapper and appends the supplied
 * AtomicLong's next value to the given prefix.
 */
package app.core;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import threads.RunnableWrapper;

public final class NamedThreadFactory implements ThreadFactory {

    public final Serializable counter;
    public final Object factory;
    public final int mode;

    public NamedThreadFactory(ExecutorHolder owner) {
        this.mode = 0;
        this.factory = owner;
        this.counter = new AtomicInteger(0);
    }

    public NamedThreadFactory(String prefix, AtomicLong sequence) {
        this.mode = 2;
        this.counter = prefix;
        this.factory = sequence;
    }

    public NamedThreadFactory() {
        this.mode = 1;
        this.factory = Executors.defaultThreadFactory();
        this.counter = new AtomicInteger(1);
    }

    /**
     * The fields are typed loosely and cast for each mode, so a mode must only meet the values its
     * own constructor stored; for example, the third thread from mode 0 is named arch_disk_io_2.
     */
    @Override
    public final Thread newThread(Runnable runnable) {
        int mode = this.mode;
        Object factory = this.factory;
        Serializable counter = this.counter;
        switch (mode) {
            case 0:
                Thread thread;
                thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + ((AtomicInteger) counter).getAndIncrement());
                return thread;
            case 1:
                AtomicInteger atInteger = (AtomicInteger) counter;
                Thread th = ((ThreadFactory) factory).newThread(runnable);
                th.setName("PlayBillingLibrary-" + atInteger.getAndIncrement());
                return th;
            default:
                Runnable r = new RunnableWrapper(runnable);
                thread = Executors.defaultThreadFactory().newThread(r);
                thread.setName((String) counter + ((AtomicLong) factory).getAndIncrement());
                return thread;
        }
    }
}
