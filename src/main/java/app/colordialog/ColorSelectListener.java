/*
 * Reacts to a color picked in either the palette (kind 0) or the collection (any other kind). It
 * records the pick as the dialog's selectedColor and selects the same color in the other view.
 * Kotlin callers reach it through the untyped invoke, which casts the argument to ArgbColor and
 * returns Unit.
 */
package app.colordialog;

import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorDialogCollection;
import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorPalette;

import color.ArgbColor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ColorSelectListener extends Lambda implements functions.Consumer {
    public final int kind;
    public final ColorDialogView owner;

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                invoke((ArgbColor) obj);
                return Unit.INSTANCE;
            default:
                invoke((ArgbColor) obj);
                return Unit.INSTANCE;
        }
    }

    public ColorSelectListener(ColorDialogView owner, int kind) {
        // Arity 1: the listener takes the picked color as its only argument.
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    // Keeps the palette and the collection showing the same selected color.
    public final void invoke(ArgbColor color) {
        ColorDialogView owner = this.owner;
        switch (this.kind) {
            case 0:
                owner.selectedColor = color;
                // A null pick is recorded but leaves the other view and the buttons as they are; a
                // pick equal to the other view's selection needs no change.
                if (color != null && !Intrinsics.areEqual(color, owner.collection.getSelectedColor())) {
                    MTColorDialogCollection dialogCollection = owner.collection;
                    // If the collection doesn't hold the color, its old selection is cleared, so
                    // it shows nothing rather than a different color.
                    if (!dialogCollection.selectColor(color)) {
                        dialogCollection.selectedColor = null;
                        dialogCollection.refresh();
                    }
                    owner.refreshButtons();
                }
                return;
            default:
                owner.selectedColor = color;
                if (color != null && !Intrinsics.areEqual(color, owner.palette.getSelectedColor())) {
                    MTColorPalette colorPalette = owner.palette;
                    // In the same way, the palette drops its selection and moves its indicator
                    // when it can't show the color.
                    if (!colorPalette.selectColor(color)) {
                        colorPalette.setSelectedColor(null);
                        colorPalette.updateIndicator();
                    }
                    owner.refreshButtons();
                }
                return;
        }
    }
}
