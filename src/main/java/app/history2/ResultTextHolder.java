/*
 * Holds one result text view from R.id.result_view; as a BaseHolder subclass, it has no checked
 * view or selection.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class ResultTextHolder extends BaseHolder {

    public final TextView resultView;

    public ResultTextHolder(@NonNull View itemView) {
        super(itemView);

        resultView = itemView.findViewById(R.id.result_view);
    }
}
