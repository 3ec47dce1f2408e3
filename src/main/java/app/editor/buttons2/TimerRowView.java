/*
 * A row view that looks up its instrument, condition and action text fields, check mark and
 * content group by ID on every call instead of caching them.
 */
package app.editor.buttons2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.rows.RowView;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.CheckedView;

public final class TimerRowView extends FrameLayout implements RowView {
    /**
     * The constructor adds no children, and findViewById returns null when no child has the ID. A
     * layout containing these IDs must therefore be added before any accessor is used.
     */
    public TimerRowView(Context context) {
        super(context);
    }

    public final TextView getInstrumentView() {
        //noinspection DataFlowIssue
        return findViewById(R.id.instrument_field);
    }

    public final TextView getConditionView() {
        //noinspection DataFlowIssue
        return findViewById(R.id.condition_field);
    }

    public final TextView getActionView() {
        //noinspection DataFlowIssue
        return findViewById(R.id.action_field);
    }

    @NonNull
    @Override
    public CheckedView getCheckedView() {
        return findViewById(R.id.checked_view);
    }

    @NonNull
    @Override
    public ViewGroup getContentView() {
        return findViewById(R.id.content_view);
    }

    @Nullable
    @Override
    public ImageView getMoveView() {
        // Always null: this row has no move view.
        return null;
    }
}
