/*
 * Square frame that shows one IconItem's view and tints it. setItem swaps in the child view that
 * the item builds. setColor stores a tint and pushes it to the child when that child is a
 * ColorableView. A new child also gets the stored tint when it is created, so setColor and setItem
 * may be called in either order.
 */
package app.icon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.icon.view.ColorableView;
import util.Checks;

public final class IconItemView extends FrameLayout {
    /**
     * Last tint set; a null value is passed on to the child unchanged.
     */
    public Integer color;
    public IconItem item;
    /**
     * Child created for item, or null when there is none; it is kept so the next swap can remove
     * it.
     */
    public View itemView;

    public IconItemView(Context context) {
        super(context);
    }

    public final Integer getColor() {
        return color;
    }

    public final IconItem getItem() {
        return item;
    }

    // Measures as a square using the smaller non-zero dimension
    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        // A zero size counts as unconstrained: width 300 with height 0 gives a 300 square, while
        // 300 with 200 gives 200.
        if (size != 0) {
            if (size2 != 0) {
                size = Math.min(size, size2);
            }
        } else if (size2 != 0) {
            size = size2;
        } else {
            size = 0;
        }
        // Both dimensions get the same spec in EXACTLY mode (1073741824), which forces the square.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, 1073741824);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }

    public final void setColor(Integer num) {
        this.color = num;
        View view = this.itemView;
        if (view != null) {
            ColorableView colorableView = null;
            if (view instanceof ColorableView) {
                colorableView = (ColorableView) view;
            }
            if (colorableView != null) {
                colorableView.setColor(getColor());
            }
        }
    }

    public final void setItem(IconItem iconItem) {
        // Setting an equal item does nothing, so rebinding the same item in a recycled cell keeps
        // its existing child instead of rebuilding it.
        if (!Checks.areEqual(iconItem, this.item)) {
            this.item = iconItem;
            View view = this.itemView;
            if (view != null) {
                removeView(view);
            }
            ColorableView colorableView = null;
            // The reference is cleared before the replacement is built, so a null item or a null
            // created view leaves the frame empty.
            this.itemView = null;
            if (iconItem != null) {
                Context context = getContext();
                Checks.checkNotNullExpressionValue(context, "getContext(...)");
                View createView = iconItem.createView(context);
                if (createView != null) {
                    this.itemView = createView;
                    addView(createView);
                    if (createView instanceof ColorableView) {
                        colorableView = (ColorableView) createView;
                    }
                    if (colorableView != null) {
                        colorableView.setColor(getColor());
                    }
                }
            }
        }
    }
}
