/*
 * Base for dialog contents. dialog is a public field that stays null until the dialog being built
 * assigns it.
 */
package dialogs;

import android.content.Context;
import android.widget.FrameLayout;

import app.entity.l_2;

/**
 * A view shown as the content of a dialog. It keeps the dialog it is shown in, set when the dialog
 * is built, so the content can dismiss it.
 */
public abstract class DialogContentView extends FrameLayout {

    public l_2 dialog;

    public DialogContentView(Context context) {
        super(context);
    }
}
