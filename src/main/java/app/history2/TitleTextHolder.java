/*
 * Row holder with a single title text view from R.id.title_view and no checked view or selection
 * state.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class TitleTextHolder extends BaseHolder {

    public final TextView titleView;

    public TitleTextHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_view);
    }
}
