/*
 * Row view for one IntervalNode in the intervals editor, holding a checked view, a content
 * container and a move handle. setNode replaces the container's contents with a new
 * app.editor.IntervalRowView bound to the same node and row listener. Because of that,
 * setRowListener must run before setNode is called with a non-null node.
 */
package app.editor3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.CheckedView;

public final class IntervalRowView extends FrameLayout {
    public final CheckedView checkedView;
    public final ViewGroup contentView;

    public IntervalNode node;

    public RowListener rowListener;
    public final ImageView moveView;

    public IntervalRowView(Context context) {
        super(context);
        inflate(getContext(), R.layout.c_editor_intervals_row, this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full parent width and a
        // height fitted to its content.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        View checkedViewFound = findViewById(R.id.checked_view);
        x7.a_2.i(checkedViewFound, "findViewById(...)");
        this.checkedView = (CheckedView) checkedViewFound;
        View contentViewFound = findViewById(R.id.content_view);
        x7.a_2.i(contentViewFound, "findViewById(...)");
        this.contentView = (ViewGroup) contentViewFound;
        View moveViewFound = findViewById(R.id.move_view);
        x7.a_2.i(moveViewFound, "findViewById(...)");
        this.moveView = (ImageView) moveViewFound;
    }

    public final CheckedView getCheckedView() {
        return this.checkedView;
    }

    public final ImageView getMoveView() {
        return this.moveView;
    }

    public final IntervalNode getNode() {
        return this.node;
    }

    public final RowListener getRowListener() {
        RowListener listener = this.rowListener;
        if (listener != null) {
            return listener;
        }
        // Reached only while rowListener is still null; the throw that follows means this getter
        // never returns null.
        x7.a_2.m0("rowListener");
        throw null;
    }

    public final void setNode(IntervalNode intervalNode) {
        this.node = intervalNode;
        if (intervalNode != null) {
            ViewGroup viewGroup = this.contentView;
            // Clears the earlier child before adding a new one, so a rebound row holds exactly one
            // nested view. A null node skips this block and leaves the old content on screen.
            viewGroup.removeAllViews();
            Context context = getContext();
            x7.a_2.i(context, "getContext(...)");
            app.editor.IntervalRowView nodeView = new app.editor.IntervalRowView(context);
            nodeView.setRowListener(getRowListener());
            nodeView.setNode(intervalNode);
            viewGroup.addView(nodeView);
        }
    }

    public final void setRowListener(RowListener listener) {
        x7.a_2.j(listener, "<set-?>");
        this.rowListener = listener;
    }
}
