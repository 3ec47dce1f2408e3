/*
 * Tests one touch point against an item view's scaled bounds and returns a Boolean.
 * BoardContainer.findItemAt builds one per touch and applies it to each child in turn.
 */
package app.board2;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import functions.Consumer;
import lambdas.BaseCallback;

public final class TouchHitTest
extends BaseCallback
implements Consumer {

    public final BoardContainer container;
    public final float touchX;
    public final float touchY;

    public TouchHitTest(BoardContainer container, float touchX, float touchY) {
        super(1);
        this.container = container;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Nullable
    @Override
    public final Object invoke(@NonNull Object p1) {
        InstrumentItemView it = (InstrumentItemView) p1;

        float width = it.getWidth();
        float height = it.getHeight();

        float scaleX = it.getScaleX();

        float scaledWidth = width * scaleX;
        // Height is scaled by scaleX too, so the test matches only items scaled equally on both
        // axes.
        float scaledHeight = height * scaleX;

        float translateX = it.getX();
        float translateY = it.getY();

        // Scaling is about the centre, so the box grows evenly on both sides: with width 100,
        // scale 1.2 and x 50, it spans 40 to 160.
        float l = translateX - (scaledWidth - it.getWidth()) / 2.0f;
        float t = translateY - (scaledHeight - it.getHeight()) / 2.0f;
        float r = l + scaledWidth;
        float b = t + scaledHeight;

        RectF rect = new RectF(l, t, r, b);

        // The touch point must be in the container's coordinates, the same space as getX and getY.
        Boolean result = rect.contains(touchX, touchY);
        return result;
    }
}
