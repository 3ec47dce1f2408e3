/*
 * Holds one item of the color collection's list, keeping its default and selected color views and
 * sending taps on the item to the collection through a ClickDispatcher.
 */
package app.colordialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickDispatcher;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorDialogCollection;
import kotlin.jvm.internal.Intrinsics;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_INDEX = 0;
    public final MTColorDialogCollection collection;
    public final View defaultColorView;
    public final View selectedColorView;

    public ColorViewHolder(MTColorDialogCollection collection, View view) {
        super(view);
        this.collection = collection;
        View findViewById = view.findViewById(R.id.default_color_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.defaultColorView = findViewById;
        View findViewById2 = view.findViewById(R.id.selected_color_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.selectedColorView = findViewById2;
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the item view
        // itself.
        view.setImportantForAccessibility(2);
        // The listener is set once per holder in the constructor, so a recycled holder keeps it
        // across binds.
        view.setOnClickListener(new ClickDispatcher(collection, 5, this));
    }

    // Tints the view's background drawable, whatever kind of drawable it is.
    public static void tintBackground(View view, int i) {
        Drawable background = view.getBackground();
        // A view with no background is left unchanged.
        if (background == null) {
            return;
        }
        // Any other drawable type, such as a bitmap or a layer list, is left untouched.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(i);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(i);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(i);
        }
    }
}
