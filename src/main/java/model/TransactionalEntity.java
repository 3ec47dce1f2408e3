package model;

import functions.Action;
import util.Checks;

/**
 * Holds an entity and tracks how deeply transactions on it are nested.
 */
public abstract class TransactionalEntity {
    public final Task entity;

    public void onActivate() {
    }

    /** Called when the outermost transaction level is released. */
    public void onDeactivate() {
    }

    /**
     * Counts the acquire calls that have not yet been released. 0 means no transaction is open.
     */
    public int depth = 0;

    public TransactionalEntity(Task entity) {
        Checks.checkParameter(entity, "entity");
        this.entity = entity;
    }

    @Override
    public abstract Object clone();

    /**
     * Runs the block inside one more transaction level and returns its result.
     */
    public final Object execute(Action block) {
        acquire();
        Object lastResult = block.call();
        release();
        return lastResult;
    }

    /**
     * Runs a change given as a plain function inside one more transaction level.
     */
    public final Object applyChange(kotlin.jvm.functions.Function0 change) {
        acquire();
        Object lastResult = change.invoke();
        release();
        return lastResult;
    }

    public final void acquire() {
        depth++;
    }

    /**
     * onDeactivate runs before the decrement, while depth still reads 1. For example, depth 2 → 1
     * triggers nothing, and 1 → 0 triggers it.
     */
    public final void release() {
        if (depth == 1) {
            onDeactivate();
        }
        depth--;
    }
}
