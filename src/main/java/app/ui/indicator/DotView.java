/*
 * Draws a colored marker over a view, with the mode fixed at construction choosing the hook: mode
 * 0 paints a rounded badge in draw, mode 1 paints a filled circle with an outline in onDraw, and
 * any other mode paints nothing extra. A null color also leaves only the default drawing.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.widget2.WidgetUtils;
import util.Checks;

public final class DotView extends View {
	public Integer color;
	
	public final Paint paint;
	
	public final int mode;
	
	
	public DotView(Context context, int mode) {
		super(context);
		this.mode = mode;
		this.paint = new Paint(1);
	}
	
	@Override
	public void draw(Canvas canvas) {
		switch (mode) {
			case 0:
				Checks.checkParameter(canvas, "canvas");
				super.draw(canvas);
				if (color != null) {
					int i = color.intValue();
					paint.setColor(i);
					paint.setStyle(Paint.Style.FILL);
					WidgetUtils.drawRoundedBadge(
						canvas,
						getWidth(),
						getHeight(),
						paint
					);
				}
				break;
			default:
				super.draw(canvas);
				break;
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		switch (mode) {
			case 1:
				Checks.checkParameter(canvas, "canvas");
				super.onDraw(canvas);
				if (color != null) {
					int i = color;
					float cx = getWidth() / 2.0f;
					float cy = getHeight() / 2.0f;
					// The circle spans 40% of the shorter side around the center; a 100x60 view
					// gives center (50, 30), radius 24 and an outline 2.4 wide.
					float radius = Math.min(getWidth(), getHeight()) * 0.4f;
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(i);
					canvas.drawCircle(cx, cy, radius, paint);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(radius * 0.1f);
					paint.setColor(-7829368);
					canvas.drawCircle(cx, cy, radius, paint);
				}
				break;
			default:
				super.onDraw(canvas);
				break;
		}
	}
}
