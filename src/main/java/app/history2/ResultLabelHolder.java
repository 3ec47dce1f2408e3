/*
 * Non-checkable row holder exposing the text view found by R.id.result_view in the layout it
 * wraps.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class ResultLabelHolder extends BaseHolder {

    public final TextView resultView;

    public ResultLabelHolder(@NonNull View itemView) {
        super(itemView);

        resultView = itemView.findViewById(R.id.result_view);
    }
}
