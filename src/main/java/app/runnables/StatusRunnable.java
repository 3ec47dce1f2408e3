/*
 * Carries a module and a progress value to another thread; when run, it passes the value to that
 * module's setProgress.
 */
package app.runnables;

import storage.ModuleBase;

/**
 * Posted by ModuleBase.setStatusInt: hands the module its new progress on the thread that runs
 * it. kind 0 is the only kind its caller uses.
 */
public final class StatusRunnable implements Runnable {
    public final ModuleBase module;
    public final int value;
    public final int kind;

    public StatusRunnable(ModuleBase module, int value, int kind) {
        this.module = module;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        module.setProgress(value);
    }
}
