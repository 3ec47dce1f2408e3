/*
 * Checkable row holder that adds a date_view text view, which is null when the row layout has no
 * such id.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class DateViewHolder extends CheckableHolder {

    public final TextView dateView;

    public DateViewHolder(@NonNull View itemView) {
        super(itemView);

        dateView = itemView.findViewById(R.id.date_view);
    }
}
