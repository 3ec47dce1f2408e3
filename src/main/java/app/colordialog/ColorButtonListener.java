/*
 * Handles clicks on the color dialog's three buttons, with kind choosing the action: 0 copies the
 * palette's selection into the collection, 1 removes the collection's selection, and any other
 * value finishes the dialog.
 */
package app.colordialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import listeners.InstrumentSelector;
import color.ArgbColor;
import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorDialogCollection;

public final class ColorButtonListener implements View.OnClickListener {
    public final int kind;
    public final ColorDialogView owner;

    public ColorButtonListener(ColorDialogView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorDialogView owner = this.owner;
        switch (this.kind) {
            case 0: {
                // Append the palette's color to the collection and select it there.
                ArgbColor selectedColor = owner.palette.getSelectedColor();
                if (selectedColor != null) {
                    MTColorDialogCollection dialogCollection = owner.collection;
                    // A color already in the collection is only selected, never added twice; a new
                    // one goes to the front of the list.
                    if (!dialogCollection.possibleColors.contains(selectedColor)) {
                        dialogCollection.possibleColors.add(0, selectedColor);
                        dialogCollection.refresh();
                    }
                    dialogCollection.selectColor(selectedColor);
                }
                return;
            }
            case 1: {
                MTColorDialogCollection dialogCollection = owner.collection;
                ArgbColor selectedColor = dialogCollection.getSelectedColor();
                // With nothing selected in the collection, the click does nothing.
                if (selectedColor != null) {
                    dialogCollection.possibleColors.remove(selectedColor);
                    dialogCollection.refresh();
                }
                return;
            }
            default: {
                // The dialog's last pick is passed on, and it may be null if nothing has been
                // picked.
                ArgbColor color = owner.selectedColor;
                DoneListener doneListener = owner.doneListener;
                // The stored listener must be an InstrumentSelector, as
                // setOnDoneClickListener(Function1) makes it, because its block is called
                // directly.
                if (doneListener != null) {
                    ((InstrumentSelector) doneListener).block.invoke(color);
                }
                AlertDialog onDoneAction = owner.onDoneAction;
                if (onDoneAction != null) {
                    onDoneAction.dismiss();
                }
                // Clearing the reference means a second click dismisses nothing.
                owner.onDoneAction = null;
                return;
            }
        }
    }
}
