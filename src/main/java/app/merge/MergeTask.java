/*
 * Holds the arguments of one merge and hands them to the merger when run, so the merge happens on
 * whichever thread runs it.
 */
package app.merge;

import java.util.List;

import app.function.Merger;

/**
 * Posted to a Handler so the merge of a history's stored entries with the entries worked out from
 * the timer itself runs on that handler's thread. kind 1 is the only kind its caller uses.
 */
public final class MergeTask implements Runnable {
    public final Error error;
    public final Merger merger;
    public final List stored;
    public final List computed;
    public final int kind;

    public MergeTask(Error error, Merger merger, List stored, List computed, int kind) {
        this.error = error;
        this.merger = merger;
        this.stored = stored;
        this.computed = computed;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind is not read here, and error is passed along as the third argument.
        merger.merge(stored, computed, error);
    }
}
