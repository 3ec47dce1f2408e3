/*
 * Holds the title_view text view of its row; because it extends BaseHolder, it carries no checked
 * view or selection.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class TitleLabelHolder extends BaseHolder {

    public final TextView titleView;

    public TitleLabelHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_view);
    }
}
