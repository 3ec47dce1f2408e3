/*
 * Plain mutable holder with public fields. Only context is fixed at construction; everything else
 * may be set or reset until buildDialog reads it.
 */
package app.entity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a dialog is built from: filled in through EntityHandler.payload and read by its
 * buildDialog. Texts and listeners left null give no title, message or button.
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /**
     * True unless the caller changes it, so a built dialog can be cancelled by default.
     */
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
