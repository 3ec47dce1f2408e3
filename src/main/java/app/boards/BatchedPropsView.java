package app.boards;

import android.content.Context;

import app.ui.picker.BaseFrameLayout;

public abstract class BatchedPropsView extends BaseFrameLayout {
    public final PropsHolder props;

    public BatchedPropsView(Context context) {
        super(context);
        this.props = new PropsHolder();
    }

    public final void beginBatch() {
        final PropsHolder props = this.props;
        // Only the outermost beginBatch clears pending changes. Nested calls only deepen the
        // count.
        if (++props.batchDepth == 1) {
            props.changes.clear();
        }
    }

    public final void applyProps(final boolean b) {
        // The flag is passed straight through to commit.
        this.props.commit(b);
    }

    public final PropsHolder getProps() {
        return this.props;
    }
}
