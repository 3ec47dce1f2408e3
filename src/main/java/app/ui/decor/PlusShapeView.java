/*
 * Fills a plus-shaped outline that spans the whole view, using the tint colour at a fixed alpha.
 * onLayout rebuilds the outline whenever the view has a non-zero size and then invalidates. onDraw
 * fills the stored path, and it draws nothing while the tint is null or before any path has been
 * built. The arm thickness is 20% of the shorter side, from getLineWidth.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import util.Checks;

/** Рисует знак плюса в пределах вью */
public final class PlusShapeView extends TintedView {
    /** Кисть для векторных инструкций рисования */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /** Геометрия знака плюса */
    public Path path;
    
    public PlusShapeView(Context context) { super(context); }
    
    @Override public void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        
        super.onDraw(canvas);
        
        Integer tintColor = getTintColor();
        
        if (tintColor != null) {
            int color = tintColor;
            
            Path path = this.path;
            // The path stays null until the first layout with a non-zero width and height.
            if (path == null) return;
    
            Paint paint = this.paint;
            paint.setColor(color);
            // The alpha is set after setColor, so it replaces the tint's own alpha with 100 out of
            // 255.
            paint.setAlpha(100);
            canvas.drawPath(path, paint);
        }
    }
    
    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    
        // With a zero size the previous path is kept, because getLineWidth would be zero.
        if ((getWidth() != 0) && (getHeight() != 0)) {
            float lineWidth = getLineWidth();
    
            // For a 200×100 view the line width is 20, which gives lineLeft 90, lineRight 110,
            // lineTop 40 and lineBottom 60.
            float lineLeft = (getWidth() - lineWidth) / 2;
            float lineRight = (getWidth() + lineWidth) / 2;
            float viewRight = getWidth();
    
            float lineTop = (getHeight() - lineWidth) / 2;
            float lineBottom = (getHeight() + lineWidth) / 2;
            float viewBottom = getHeight();
    
            Path path = new Path();
            // The twelve vertices walk the outline from the left end of the top edge of the
            // horizontal bar, around the top, right, bottom and left arms.
            path.moveTo(0, lineTop);
            path.lineTo(lineLeft, lineTop);
            path.lineTo(lineLeft, 0);
            path.lineTo(lineRight, 0);
            path.lineTo(lineRight, lineTop);
            path.lineTo(viewRight, lineTop);
            path.lineTo(viewRight, lineBottom);
            path.lineTo(lineRight, lineBottom);
            path.lineTo(lineRight, viewBottom);
            path.lineTo(lineLeft, viewBottom);
            path.lineTo(lineLeft, lineBottom);
            path.lineTo(0, lineBottom);
            path.close();
    
            this.path = path;
            invalidate();
        }
    }
}
