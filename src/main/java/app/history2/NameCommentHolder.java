/*
 * Checkable row holder that adds name and comment text views, looked up by R.id.name and
 * R.id.comment after the parent finds the checked view.
 */
package app.history2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;

public final class NameCommentHolder extends CheckableHolder {

    public final TextView nameView;
    public final TextView commentView;

    public NameCommentHolder(@NonNull View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
        commentView = itemView.findViewById(R.id.comment);
    }
}
