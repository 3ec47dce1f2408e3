/*
 * Shows a color dialog body made of a palette, a collection of saved colors, and append, remove
 * and done buttons. The palette and the collection report picks through ColorSelectListener, which
 * keeps the two in step and records the pick in selectedColor. The buttons share
 * ColorButtonListener and are told apart by kind. The done button hands selectedColor to
 * doneListener and dismisses onDoneAction, skipping either one if it is null.
 */
package app.colordialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import listeners.InstrumentSelector;
import color.ArgbColor;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorDialogCollection;
import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorPalette;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ColorDialogView extends FrameLayout {

    public final ImageButton appendButton;
    public final MTColorDialogCollection collection;
    public DoneListener doneListener;
    public AlertDialog onDoneAction;
    public final MTColorPalette palette;
    public final ImageButton removeButton;
    public ArgbColor selectedColor;

    public ColorDialogView(Context context) {
        super(context);
        // The layout must be inflated first, since every findViewById below looks up views inside
        // it.
        inflate(getContext(), R.layout.c_color_dialog_content, this);
        View findViewById = findViewById(R.id.palette_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        MTColorPalette colorPalette = (MTColorPalette) findViewById;
        this.palette = colorPalette;
        // Kind 0 marks palette picks and kind 1 marks collection picks, matching the branches in
        // ColorSelectListener.
        colorPalette.setOnSelectedColorListener(new ColorSelectListener(this, 0));
        View findViewById2 = findViewById(R.id.collection_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        MTColorDialogCollection dialogCollection = (MTColorDialogCollection) findViewById2;
        this.collection = dialogCollection;
        dialogCollection.setOnSelectedColorListener(new ColorSelectListener(this, 1));
        View findViewById3 = findViewById(R.id.append_button);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        ImageButton imageButton = (ImageButton) findViewById3;
        this.appendButton = imageButton;
        // Kinds 0, 1 and 2 select the append, remove and done actions in ColorButtonListener.
        imageButton.setOnClickListener(new ColorButtonListener(this, 0));
        View findViewById4 = findViewById(R.id.remove_button);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        ImageButton imageButton2 = (ImageButton) findViewById4;
        this.removeButton = imageButton2;
        imageButton2.setOnClickListener(new ColorButtonListener(this, 1));
        ((Button) findViewById(R.id.done_button)).setOnClickListener(new ColorButtonListener(this, 2));
        // Sets the starting button state from whatever the palette and the collection have
        // selected.
        refreshButtons();
    }

    /**
     * Append needs a palette pick and remove needs a collection pick; a disabled button is drawn
     * at half alpha.
     */
    public final void refreshButtons() {
        ArgbColor color = this.palette.getSelectedColor();
        this.appendButton.setEnabled(color != null);
        this.appendButton.setAlpha(color == null ? 0.5f : 1.0f);
        ArgbColor color2 = this.collection.getSelectedColor();
        this.removeButton.setEnabled(color2 != null);
        this.removeButton.setAlpha(color2 == null ? 0.5f : 1.0f);
    }

    public final List<ArgbColor> getPossibleColors() {
        return this.collection.getPossibleColors();
    }

    public final ArgbColor getSelectedColor() {
        return this.selectedColor;
    }

    public final void setOnDoneClickListener(Function1 consumer) {
        Intrinsics.checkNotNullParameter(consumer, "block");
        // Wrapping the block in InstrumentSelector gives the type that the done button casts to.
        this.doneListener = new InstrumentSelector(consumer);
    }

    public final void setOnDoneClickListener(DoneListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The done button casts this listener to InstrumentSelector, so only that type works here.
        this.doneListener = listener;
    }

    public final void setPossibleColors(List<ArgbColor> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.collection.setPossibleColors(list);
    }

    public final void setSelectedColor(ArgbColor color) {
        Intrinsics.checkNotNullParameter(color, "color");
        // Stores the color and selects it in both views, so the same color is marked in each.
        this.selectedColor = color;
        this.palette.selectColor(color);
        this.collection.selectColor(color);
    }
}
