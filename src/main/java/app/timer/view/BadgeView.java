/*
 * Custom view that draws a circular badge: a filled shape, a border and, optionally, an icon
 * circle set into a gap in the border. Nothing is drawn until the fill colour, line colour and
 * icon flag are all set, and each setter redraws only on a real change. Paths, centres and radii
 * come from a ViewGeometry bound to this view.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import app.boards.ShapeStyle;
import app.boards.ViewGeometry;
import app.helpers.AppUtilsKt;
import util.Checks;
import app.widget2.WidgetUtils;

public final class BadgeView extends View
{
	public final Paint paint;
	public final ViewGeometry renderer;
	public Integer fillColor;
	public Integer lineColor;
	public Boolean withIcon;

	public BadgeView(Context context)
	{
		super(context);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG, so shape edges are smoothed.
		this.paint = new Paint(1);
		this.renderer = new ViewGeometry(this);
		Checks.checkNotNullParameter(context, "context");
	}

	public final Integer getFillColor()
	{
		return this.fillColor;
	}

	public final Integer getLineColor()
	{
		return this.lineColor;
	}

	public final Boolean getWithIcon()
	{
		return this.withIcon;
	}

	@Override public final void onDraw(Canvas canvas)
	{
		Checks.checkNotNullParameter(canvas, "canvas");
		super.onDraw(canvas);
		Boolean iconFlag = this.withIcon;
		// A null value for any of the three properties skips drawing entirely.
		if (iconFlag != null)
		{
			boolean hasIcon = iconFlag.booleanValue();
			Integer fill = this.fillColor;
			if (fill != null)
			{
				int fillValue = fill.intValue();
				Integer line = this.lineColor;
				if (line != null)
				{
					int lineValue = line.intValue();
					ViewGeometry geometry = this.renderer;
					// One paint serves the fill and the strokes, so colour and style are set again
					// before each part.
					Path shape = geometry.createPath(hasIcon ? ShapeStyle.BASE_AND_ICON_WITH_BORDER : ShapeStyle.BASE_WITH_BORDER);
					Paint paint = this.paint;
					paint.setColor(fillValue);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(shape, paint);
					PointF center = geometry.getCenter();
					float radius = geometry.getRadius();
					paint.setColor(lineValue);
					paint.setStyle(Paint.Style.STROKE);
					if (hasIcon)
					{
						geometry.getViewWidth();
						geometry.getViewHeight();
						float innerRadius = geometry.getInnerRadius();
						float two = 2;
						// the border leaves a gap where the icon circle sits
						float gapAngle = (float)Math.asin(innerRadius / two / radius) * two;
						// 0.7853982 is π/4 and 6.2831855 is 2π. The arc leaves a gap of 2·gapAngle
						// centred at −45 degrees. Example: innerRadius 20 and radius 100 give
						// gapAngle ≈ 0.2003 rad. The arc then starts at ≈ −33.5° and sweeps ≈
						// 337.0°, leaving ≈ −56.5° to −33.5° open.
						float startOffset = 0.7853982F - gapAngle;
						paint.setStrokeWidth(geometry.getBorderWidth());
						canvas.drawArc(geometry.getCircleBounds(), AppUtilsKt.toDegrees(-startOffset), AppUtilsKt.toDegrees(6.2831855F - (0.7853982F + gapAngle - startOffset)), false, paint);
					}
					else
					{
						paint.setStrokeWidth(geometry.getBorderWidth());
						canvas.drawCircle(center.x, center.y, radius, paint);
					}

					// The icon outline uses a stroke of 3% of WidgetUtils.radiusFor the view size,
					// not the border width.
					if (hasIcon)
					{
						PointF iconCenter = geometry.getSecondaryCenter();
						paint.setStrokeWidth(WidgetUtils.radiusFor(geometry.getViewWidth(), geometry.getViewHeight()) * 0.03F);
						canvas.drawCircle(iconCenter.x, iconCenter.y, geometry.getInnerRadius(), paint);
					}
				}
			}
		}
	}

	/**
	 * Each setter compares with Checks.areEqual, so setting an equal value does not call
	 * invalidate().
	 */
	public final void setFillColor(Integer fillColor)
	{
		if (Checks.areEqual(fillColor, this.fillColor)) return;
		this.fillColor = fillColor;
		this.invalidate();
	}

	public final void setLineColor(Integer lineColor)
	{
		if (Checks.areEqual(lineColor, this.lineColor)) return;
		this.lineColor = lineColor;
		this.invalidate();
	}

	public final void setWithIcon(Boolean withIcon)
	{
		if (Checks.areEqual(withIcon, this.withIcon)) return;
		this.withIcon = withIcon;
		this.invalidate();
	}
}
