/*
 * Wraps an Action as a Runnable so it can be posted to a thread or handler. Every variant checks
 * that the action is non-null and invokes it once; variant 1 first reads
 * BoardSyncManager.UNKNOWN_ERROR, which initializes that class, and unknown variants behave like
 * 0.
 */
package app.async;

import functions.Action;
import util.Checks;
import sync.BoardSyncManager;

public final class BlockRunner implements Runnable {

    public final int variant;
    public final Action block;

    public BlockRunner(final Action block, final int variant) {
        this.variant = variant;
        this.block = block;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 1: {
                final Error error = BoardSyncManager.UNKNOWN_ERROR;
                Checks.checkNotNullParameter(this.block, "$block");
                this.block.invoke();
                break;
            }
            case 2: {
                Checks.checkNotNullParameter(this.block, "$block");
                this.block.invoke();
                break;
            }
            case 0:
            default: {
                Checks.checkNotNullParameter((Object)this.block, "$tmp0");
                this.block.invoke();
                break;
            }
        }
    }
}
