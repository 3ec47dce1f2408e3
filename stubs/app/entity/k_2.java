// Stand-in for androidx.appcompat.app.AlertDialog.Builder (minified name used by the code).
package app.entity;

import android.content.Context;
import android.view.View;

public class k_2 {
    public final Context context;
    public View view;

    public k_2(Context context) {
        this.context = context;
    }

    /** setView(view): the dialog's content. */
    public final k_2 q(View view) {
        this.view = view;
        return this;
    }

    /** create(): a new, not yet shown dialog with the content view. */
    public final l_2 g() {
        l_2 dialog = new l_2(context);
        if (view != null) {
            dialog.setView(view);
        }
        return dialog;
    }
}
