/*
 * Paints a rounded badge over the view's full size in the set color, filled or outlined according
 * to its style; a null color draws nothing.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.widget2.WidgetUtils;
import util.Checks;

public final class IndicatorView extends View {
	public final IndicatorStyle style;
	
	public final Paint paint;
	
	public Integer color;
	
	
	public IndicatorView(Context context, IndicatorStyle style) {
		super(context);
		this.style = style;
		this.paint = new Paint(1);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Checks.checkParameter(canvas, "canvas");
		super.onDraw(canvas);
		if (color != null) {
			int i = color.intValue();
			// The paint is reused between draws, so color and style are set again each time.
			paint.setColor(i);
			switch (style.ordinal()) {
				case 0:
					paint.setStyle(Paint.Style.FILL);
					break;
				case 1:
					paint.setStyle(Paint.Style.STROKE);
					// The width works out to 0.0225 of the shorter side; a 200x120 view gives a
					// stroke 2.7 wide.
					paint.setStrokeWidth(
						Math.min(getWidth(), getHeight())
							* 0.5f
							* 0.9f
							* 0.05f
					);
					break;
			}
			WidgetUtils.drawRoundedBadge(
				canvas,
				getWidth(),
				getHeight(),
				paint
			);
		}
	}
}
