/*
 * Acts as the Action a LazyValue calls to build one AppServices service. It picks the service by
 * the kind code fixed at construction and reads the context from the parent.
 */
package app.alarm2;

import app.notice.NoticeRegistry;
import callbacks.NoticeManager;
import functions.Action;
import lambdas.BaseCallback;

// Creates one of the lazily loaded services: 0 = notice registry, 1 = preferences, otherwise the notice manager.
public final class ServiceFactory extends BaseCallback implements Action {
    public final int kind;
    public final AppServices parent;

    public ServiceFactory(AppServices parent, int kind) {
        super(0);
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public Object invoke() {
        AppServices app = this.parent;
        switch (this.kind) {
            case 0:
                return new NoticeRegistry(app.context);
            case 1:
                // Mode 0 is Context.MODE_PRIVATE, and every call with this name returns the same
                // preferences file.
                return app.context.getSharedPreferences("e4eh", 0);
            // Any kind other than 0 or 1, including the 2 that AppServices passes, builds a
            // manager.
            default:
                return new NoticeManager(app.context);
        }
    }
}
