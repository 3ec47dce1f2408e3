/*
 * Holds one colour swatch of the colour property row. The constructor finds the plain and the
 * marked swatch views in the row layout and passes each lookup to Checks. It then routes taps on
 * the row view through a ClickDispatcher that is given the property view and this holder.
 * tintBackground recolours a view's background drawable, so a caller can paint a colour onto
 * either swatch view.
 */
package propeditor;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import app.widget.ClickDispatcher;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;

import recycler.ItemHolder;

import util.Checks;

/**
 * One swatch of the colour property row: selectedColor is the plain swatch shown while the colour
 * is not the chosen one, selectedColorLight the marked swatch shown while it is.
 */
public final class ColorPropertyHolder extends ItemHolder {
    /**
     * The row this holder belongs to; it is also handed to the click dispatcher, so a tap reaches
     * the row.
     */
    public final MTColorPropertyView propertyView;
    public final View selectedColor;
    public final View selectedColorLight;

    public ColorPropertyHolder(MTColorPropertyView propertyView, View view) {
        super(view);
        this.propertyView = propertyView;
        View findViewById = view.findViewById(R.id.default_color_view);
        Checks.checkExpressionValue(findViewById, "findViewById(...)");
        this.selectedColor = findViewById;
        View findViewById2 = view.findViewById(R.id.selected_color_view);
        Checks.checkExpressionValue(findViewById2, "findViewById(...)");
        this.selectedColorLight = findViewById2;
        // A tap picks the swatch's colour for the property; the holder tells the row.
        view.setOnClickListener(new ClickDispatcher(propertyView, 6, this));
    }

    // Tints the view's background drawable, whatever kind of drawable it is.
    public static void tintBackground(View view, int color) {
        Drawable background = view.getBackground();
        // With no background there is nothing to tint, and the call returns without effect.
        if (background == null) {
            return;
        }
        // Each of these drawable types keeps its colour in a different place, hence the separate
        // branches; any other type, such as a bitmap or layer list, is left untinted.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
    }
}
