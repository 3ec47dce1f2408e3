/*
 * Plain row holder, with no checked view, that looks up a single result_view text view.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class ResultHolder extends BaseHolder {

    public final TextView resultView;

    public ResultHolder(@NonNull View itemView) {
        super(itemView);

        resultView = itemView.findViewById(R.id.result_view);
    }
}
