/*
 * Fills a horizontal band across the full width, centred vertically, in the tint colour at alpha
 * 100. The band is measured at each draw, and nothing is drawn while the tint is null.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import util.Checks;

/** Рисует горизонтальную черту посередине вью */
public final class StraightLineView extends TintedView {
    /** Кисть для векторных инструкций рисования */
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public StraightLineView(Context context) { super(context); }
    
    @Override public void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        
        super.onDraw(canvas);
        
        Integer tintColor = getTintColor();
        
        if (tintColor != null) {
            int color = tintColor;
            
            Paint paint = linePaint;
            paint.setColor(color);
            paint.setAlpha(100);
            float lineWidth = getLineWidth();
            // For a 200×100 view the line width is 20, so the band runs from y = 40 to y = 60.
            canvas.drawRect(
                0.0F, (getHeight() - lineWidth) / 2,
                getWidth(), (getHeight() + lineWidth) / 2, paint);
        }
    }
}
