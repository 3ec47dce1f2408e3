/*
 * Checkable row holder with the same lookups as the other time-and-result holders: the checked
 * view from the parent, then time_view and result_view, each null if the layout lacks it.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class ChronoResultLabelHolder extends CheckableHolder {

    public final TextView timeView;
    public final TextView resultView;

    public ChronoResultLabelHolder(@NonNull View itemView) {
        super(itemView);

        timeView = itemView.findViewById(R.id.time_view);
        resultView = itemView.findViewById(R.id.result_view);
    }
}
