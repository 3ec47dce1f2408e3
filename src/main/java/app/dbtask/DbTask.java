/*
 * One unit of DB work with a fixed lock mode and action. Name, result, callback and priority are
 * mutable and filled in separately.
 */
package app.dbtask;

import functions.Action;
import functions.Operation;

public final class DbTask {

    public final LockMode mode;
    public final Action work;

    public String name;
    public Object result;
    public Operation callback;
    public int priority;

    public DbTask(LockMode mode, Action work) {
        this.mode = mode;
        this.work = work;
    }

}
