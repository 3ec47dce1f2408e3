/*
 * Holds one lap row for a RecyclerView, looking up its number, lap-result and time-result
 * TextViews once so binding code can reuse them.
 */
package ui.stopwatch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;

public final class LapViewHolder extends RecyclerView.ViewHolder {
    public final TextView numberView;
    public final TextView lapResultView;
    public final TextView timeResultView;

    /**
     * A missing id leaves that field null, and a view that is not a TextView throws
     * ClassCastException.
     */
    public LapViewHolder(View root) {
        super(root);

        {
            final View view = root.findViewById(R.id.number_view);
            numberView = (TextView) view;
        }

        {
            final View view = root.findViewById(R.id.lap_result_view);
            lapResultView = (TextView) view;
        }

        {
            final View view = root.findViewById(R.id.time_result_view);
            timeResultView = (TextView) view;
        }
    }
}
