/*
 * Non-checkable row holder exposing one title text view, looked up by R.id.title_view in the row
 * layout.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class TitleHolder extends BaseHolder {

    public final TextView titleView;

    public TitleHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_view);
    }
}
