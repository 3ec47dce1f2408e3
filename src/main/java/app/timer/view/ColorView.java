/*
 * View that fills its whole canvas with one colour and draws nothing while the colour is null.
 * setColor redraws only when the value changes.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import util.Checks;

public final class ColorView extends View
{
	public Integer color;

	public final Integer getColor()
	{
		return this.color;
	}

	@Override public final void onDraw(Canvas canvas)
	{
		Checks.checkNotNullParameter(canvas, "canvas");
		super.onDraw(canvas);
		Integer color = this.color;
		if (color != null)
		{
			// drawColor covers the entire canvas, including anything super.onDraw painted.
			canvas.drawColor(color.intValue());
		}
	}

	public final void setColor(Integer color)
	{
		if (Checks.areEqual(color, this.color)) return;
		this.color = color;
		this.invalidate();
	}

	public ColorView(Context context)
	{
		super(context);
	}
}
