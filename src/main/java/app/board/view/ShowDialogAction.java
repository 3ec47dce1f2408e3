/*
 * Builds and shows an AlertDialog around the owner view, treating the owner as an
 * InstrumentsDialogView.
 */
package app.board.view;

import androidx.appcompat.app.AlertDialog;

import instrument.ui.InstrumentsDialogView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A deferred step of the board menu, picked by kind. Kind 18 shows the add-instrument list in a
 * dialog once its instruments are there; the dialog is kept on the view, which closes it when a
 * row or the close button is tapped.
 */
public final class ShowDialogAction implements Function0<Object> {

    public final int kind;
    public final Object owner;

    public ShowDialogAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            // Every kind takes this branch, so any kind shows the dialog.
            default: {
                InstrumentsDialogView content = (InstrumentsDialogView) owner;
                AlertDialog.Builder builder = new AlertDialog.Builder(content.getContext());
                builder.setView(content);
                AlertDialog dialog = builder.create();
                // dismissAction is set before show(), so a tap that comes once the dialog is
                // visible already finds the dialog to close.
                content.dismissAction = dialog;
                dialog.show();
                return Unit.INSTANCE;
            }
        }
    }
}
