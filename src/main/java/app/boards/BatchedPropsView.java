/*
 * Frame view that owns a Props object and lets changes to it be grouped into nested batches.
 */
package app.boards;

import android.content.Context;

import app.ui.picker.BaseFrameLayout;

public abstract class BatchedPropsView extends BaseFrameLayout {
    public final Props props;

    public BatchedPropsView(Context context) {
        super(context);
        this.props = new Props();
    }

    public final void beginBatch() {
        final Props props = this.props;
        // Only the outermost beginBatch, where the depth goes from 0 to 1, clears pending changes;
        // nested calls just deepen the batch.
        if (++props.batchDepth == 1) {
            props.changes.clear();
        }
    }

    public final void applyProps(final boolean b) {
        this.props.commit(b);
    }

    public final Props getProps() {
        return this.props;
    }
}
