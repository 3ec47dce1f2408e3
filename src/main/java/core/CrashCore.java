/*
 * Wraps the crash controller in a final field, so the reporter reaches recording through it.
 */
package core;

/**
 * The crash reporter's core: the controller that records what is reported.
 */
public final class CrashCore {
    public final CrashController crashController;

    public CrashCore(CrashController crashController) {
        this.crashController = crashController;
    }
}
