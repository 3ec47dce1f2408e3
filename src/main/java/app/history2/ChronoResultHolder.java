/*
 * Checkable row holder that also looks up time and result text views; findViewById yields null for
 * any id the inflated layout lacks.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class ChronoResultHolder extends CheckableHolder {

    public final TextView timeView;
    public final TextView resultView;

    public ChronoResultHolder(@NonNull View itemView) {
        super(itemView);

        timeView = itemView.findViewById(R.id.time_view);
        resultView = itemView.findViewById(R.id.result_view);
    }
}
