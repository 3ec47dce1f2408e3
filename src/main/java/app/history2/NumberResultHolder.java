/*
 * Row holder with number and result text views; it extends BaseHolder directly, so it has no
 * checked view or selection state.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class NumberResultHolder extends BaseHolder {
    
    public final TextView numberView;
    public final TextView resultView;

    public NumberResultHolder(@NonNull View itemView) {
        super(itemView);

        numberView = itemView.findViewById(R.id.number_view);
        resultView = itemView.findViewById(R.id.result_view);
    }
}
