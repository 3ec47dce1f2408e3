/*
 * Checkable row holder that adds one text view, found by R.id.name in the row layout.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class NameHolder extends CheckableHolder {

    public final TextView nameView;

    public NameHolder(@NonNull View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
    }
}
