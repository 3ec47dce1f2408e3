/*
 * RecyclerView decoration that draws a horizontal line under every attached child, inset by the
 * theme's list item padding. The constructor resolves the line colour from a theme attribute and
 * the insets from the two Android attributes in ATTRS. getItemOffsets reserves space under each
 * item equal to the stroke width, and onDraw draws each line into that space.
 */
package app.ui.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;

import util.Checks;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {
            android.R.attr.listPreferredItemPaddingLeft,
            android.R.attr.listPreferredItemPaddingRight
    };
    public final Paint paint;
    public final int paddingLeft;
    public final int paddingRight;

    public DividerDecoration(Context context) {
        super();

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.STROKE);

        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.app_dividerColor, value, true);

        // A reference attribute yields a resource id. When resourceId is 0, data is passed to
        // ContextCompat.getColor in its place.
        int colorRes = value.resourceId;
        if (colorRes == 0) {
            colorRes = value.data;
        }

        this.paint.setColor(ContextCompat.getColor(context, colorRes));
        this.paint.setStrokeWidth(Checks.dpToPx(1));
        // Indexes 0 and 1 below follow the order of ATTRS: left padding first, then right padding.
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        Checks.checkValue(attributes, "obtainStyledAttributes(...)");
        int defaultPadding = 0;
        // getLayoutDimension returns the 0 default when the theme does not define the attribute.
        this.paddingLeft = attributes.getLayoutDimension(0, defaultPadding);
        this.paddingRight = attributes.getLayoutDimension(1, defaultPadding);
        // The values are already copied into fields, so the typed array can be released here.
        attributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Checks.checkParameter(outRect, "outRect");
        Checks.checkParameter(view, "view");
        Checks.checkParameter(parent, "parent");
        Checks.checkParameter(state, "state");
        // The stroke width is truncated to an int, so a 2.75 px stroke reserves 2 px.
        outRect.bottom = (int) this.paint.getStrokeWidth();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Checks.checkParameter(c, "c");
        Checks.checkParameter(parent, "parent");
        Checks.checkParameter(state, "state");
        float x1 = this.paddingLeft;
        float x2 = parent.getWidth() - this.paddingRight;

        Paint paint = this.paint;
        // Half the stroke is added so the line, which is centred on y, sits below the child's
        // bottom edge. For example, a 3 px stroke gives an offset of 1.
        int paintOffset = (int) (paint.getStrokeWidth() / 2);
        // getChildCount counts attached children only, so lines are drawn for on-screen items
        // alone.
        int count = parent.getChildCount();
        int i = 0;
        while (i < count) {
            float y = (parent.getChildAt(i).getBottom() + paintOffset);
            c.drawLine(x1, y, x2, y, paint);
            i++;
        }
    }
}
