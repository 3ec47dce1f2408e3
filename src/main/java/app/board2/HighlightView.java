/*
 * Draws a rounded outline stroked with a path effect, and draws nothing while no effect is set.
 * InstrumentItemView owns one, lays it over its whole area and swaps the dash effect as its state
 * changes. setPathEffect triggers a redraw, so each change shows on the next frame.
 */
package app.board2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priteria.multitimer.R;

import compat.ImageHolder;
import util.Checks;

@SuppressLint("ViewConstructor")
public final class HighlightView extends View {

    /**
     * Reused across draws; colour, style, width and effect are all set again in each onDraw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathEffect pathEffect;

    public HighlightView(Context context) {
        super(context);
    }

    @Nullable
    public final PathEffect getPathEffect() {
        return pathEffect;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        PathEffect pathEffect = this.pathEffect;
        if (pathEffect == null) {
            return;
        }

        // A 1dp stroke with 16dp corner radii.
        float width = Checks.dp(1);
        float radius = Checks.dp(16);

        Paint paint = this.paint;
        Context context = this.getContext();

        // theme attribute: a resource reference or a raw value
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.app_contentSecondary, value, true);
        int resourceId = value.resourceId;
        // The colour is resolved from the theme on every draw, so a theme change shows on the next
        // redraw.
        paint.setColor(ImageHolder.getColor(context, resourceId == 0 ? value.data : resourceId));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setPathEffect(pathEffect);

        // InstrumentItemView lays this view out at (0, 0), so the rectangle is the view's size
        // inset by one stroke width; a 100×60 view with a 1px stroke gives (1, 1, 99, 59).
        float left = this.getLeft() + width;
        float top = this.getTop() + width;
        float right = this.getRight() - width;
        float bottom = this.getBottom() - width;

        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
    }

    public final void setPathEffect(@SuppressLint("SupportAnnotationUsage") @Nullable PathEffect pathEffect) {
        // Invalidating makes the new effect, or its removal when null, appear on the next draw.
        this.pathEffect = pathEffect;
        this.invalidate();
    }
}
