/*
 * Checkable row holder for a time and a result, found by R.id.time_view and R.id.result_view after
 * the parent locates the checked view.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class TimeResultHolder extends CheckableHolder {

    public final TextView timeView;
    public final TextView resultView;

    public TimeResultHolder(@NonNull View itemView) {
        super(itemView);

        timeView = itemView.findViewById(R.id.time_view);
        resultView = itemView.findViewById(R.id.result_view);
    }
}
