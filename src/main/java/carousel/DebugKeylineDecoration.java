/*
 * RecyclerView decoration that draws one line per entry in keylines over a carousel. Each line's
 * end points come from the layout manager's KeylineSpec and its LayoutHelper measurements. The
 * paint colour is a linear blend of two colours, and the stroke width is taken from a dimension
 * resource on every draw.
 */
package carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.priteria.multitimer.R;

import graphics.ThreadLocalHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.DecorationBase;
import recycler.LayoutHelper;

public final class DebugKeylineDecoration extends DecorationBase {
    public final List keylines = Collections.unmodifiableList(new ArrayList());
    public final Paint paint = new Paint();

    public DebugKeylineDecoration() {
        // Both values set here are initial only: onDraw replaces the width, and the loop sets the
        // colour again.
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.paint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (BoardMapType keyline : (List<BoardMapType>) keylines) {
            // Calling getClass() on a null element throws NullPointerException before anything is
            // drawn for it.
            keyline.getClass();
            ThreadLocal threadLocal = ThreadLocalHolder.instance;
            // Each channel is c1*0 + c2*fraction, where fraction is 1. For example, alpha =
            // alpha(-16776961)*0 + alpha(-65281)*1, so every channel equals that of -65281.
            float fraction = 1.0f - 0.0f;
            float alpha = (Color.alpha(-16776961) * 0.0f) + (Color.alpha(-65281) * fraction);
            float red = (Color.red(-16776961) * 0.0f) + (Color.red(-65281) * fraction);
            float green = (Color.green(-16776961) * 0.0f) + (Color.green(-65281) * fraction);
            float blue = (Color.blue(-65281) * fraction) + (Color.blue(-16776961) * 0.0f);
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            boolean horizontal = ((CarouselLayoutManager) recyclerView.getLayoutManager()).G0();
            int padding = 0;
            float startX;
            float startY;
            float endX;
            float endY;
            if (horizontal) {
                // Vertical line spanning the parent's top to bottom bounds
                startX = 0.0f;
                keyline.getClass();
                KeylineSpec keylineSpec = ((CarouselLayoutManager) recyclerView.getLayoutManager()).p;
                // Kind 0 keeps padding at 0; other kinds start the line at the manager's padding.
                switch (keylineSpec.kind) {
                    case 0:
                        break;
                    default:
                        padding = keylineSpec.manager.getPadding();
                        break;
                }
                startY = padding;
                endX = 0.0f;
                keyline.getClass();
                KeylineSpec bottomSpec = ((CarouselLayoutManager) recyclerView.getLayoutManager()).p;
                LayoutHelper layoutHelper = bottomSpec.manager;
                int bottom;
                // Kind 0 ends at bound; other kinds subtract the size, so bound 800 with size 100
                // ends the line at y = 700.
                switch (bottomSpec.kind) {
                    case 0:
                        bottom = layoutHelper.bound;
                        break;
                    default:
                        bottom = layoutHelper.bound - layoutHelper.getSize();
                        break;
                }
                endY = bottom;
            } else {
                // Horizontal line spanning the parent's left to right bounds
                KeylineSpec keylineSpec = ((CarouselLayoutManager) recyclerView.getLayoutManager()).p;
                // This branch is the reverse: kind 0 starts at the manager's start value, and
                // other kinds start at 0.
                switch (keylineSpec.kind) {
                    case 0:
                        padding = keylineSpec.manager.getStart();
                        break;
                    default:
                        break;
                }
                startX = padding;
                startY = 0.0f;
                keyline.getClass();
                // computeOffset gives extent minus end for kind 0, otherwise the full extent.
                endX = ((CarouselLayoutManager) recyclerView.getLayoutManager()).p.computeOffset();
                endY = 0.0f;
                keyline.getClass();
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }
}
