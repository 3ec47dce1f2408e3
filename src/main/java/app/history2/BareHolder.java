/*
 * View holder that adds nothing to BaseHolder beyond wrapping the given row view.
 */
package app.history2;

import android.view.View;

import androidx.annotation.NonNull;

public final class BareHolder extends BaseHolder {

    public BareHolder(@NonNull View itemView) {
        super(itemView);
    }
}
