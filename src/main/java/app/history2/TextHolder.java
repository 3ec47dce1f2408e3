/*
 * Non-checkable row holder exposing the text view found by R.id.text_view in the wrapped row
 * layout.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class TextHolder extends BaseHolder {

    public final TextView textView;

    public TextHolder(@NonNull View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.text_view);
    }
}
