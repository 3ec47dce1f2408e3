/*
 * Draws a progress ring that shrinks as progress grows: an arc starting at 12 o'clock and sweeping
 * (1 − progress) of a turn clockwise. With the icon flag set, the ring keeps a gap at the upper
 * right for an icon circle. When the arc's end falls inside that gap, the rest is routed along a
 * circle around that spot. Progress is snapped to a step tied to the view width, so a redraw
 * happens only when the drawn arc would change. Nothing is drawn until the colour and icon flag
 * are set, or at full progress.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import app.boards.ViewGeometry;
import app.helpers.AppUtilsKt;
import util.Checks;
import app.widget2.WidgetUtils;

public final class ProgressRingView extends View
{
	public final Paint paint;
	public final ViewGeometry renderer;
	public Integer lineColor;

	public double progress;
	/**
	 * Snapped progress from the last onDraw. setProgress compares against it.
	 */
	public double drawnProgress;

	public Boolean withIcon;

	/**
	 * Converts an angle in degrees, measured clockwise from 12 o'clock, into a point. Subtracting
	 * π/2 moves zero from 3 o'clock to the top. Example: 90 degrees at radius 10 gives origin.x +
	 * 10 with y unchanged.
	 */
	public static final float pointX(PointF origin, float radius, float angleDegrees)
	{
		return (float)Math.cos((double)(angleDegrees / 180.0F * (float)Math.PI - (float)Math.PI / (float)2)) * radius + origin.x;
	}

	public static final float pointY(PointF origin, float radius, float angleDegrees)
	{
		return (float)Math.sin((double)(angleDegrees / 180.0F * (float)Math.PI - (float)Math.PI / (float)2)) * radius + origin.y;
	}

	/** Clamps to [0, 1] and rounds to the resolution of the ring's circumference. */
	public final double snapProgress(double value)
	{
		value = Math.max(0.0d, Math.min(value, 1.0d));
		if (value != 0.0 && value != 1.0)
		{
			// The step count is width·π, the circumference of a circle whose diameter is the view
			// width. Width is floored at 1 before layout. Example: width 100 gives ≈ 314.16 steps,
			// so 0.5 stays 0.5 and 0.001 snaps to 0.0.
			double steps = Math.max(this.getWidth(), 1) * Math.PI;
			double rounded = Math.rint(value * steps);
			value = rounded / steps;
		}
		return value;
	}

	public final Integer getLineColor()
	{
		return this.lineColor;
	}

	public final double getProgress()
	{
		return this.progress;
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
		if (iconFlag != null)
		{
			boolean hasIcon = iconFlag.booleanValue();
			Integer line = this.lineColor;
			if (line != null)
			{
				int lineValue = line.intValue();
				this.drawnProgress = this.snapProgress(this.progress);
				// Full progress draws nothing.
				if (this.drawnProgress < 1.0)
				{
					ViewGeometry geometry = this.renderer;
					PointF center = geometry.getCenter();
					float radius = geometry.getRadius();
					RectF bounds = geometry.getCircleBounds();
					// Example: a drawn progress of 0.25 gives a 270 degree sweep.
					float sweep = (1.0F - (float)this.drawnProgress) * 360.0F;
					Paint paint = this.paint;
					paint.setColor(lineValue);
					paint.setStyle(Paint.Style.STROKE);
					float startAngle;
					if (hasIcon)
					{
						geometry.getViewWidth();
						geometry.getViewHeight();
						float innerRadius = geometry.getInnerRadius();
						PointF iconCenter = geometry.getSecondaryCenter();
						float two = 2;
						// the ring leaves a gap from gapStart to gapEnd (degrees) where the icon sits
						float gapAngle = (float)Math.asin(innerRadius / two / radius) * two;
						// Example: innerRadius 20 and radius 100 give gapStart ≈ 33.5 and gapEnd ≈
						// 56.5 degrees clockwise from 12 o'clock.
						float gapStart = AppUtilsKt.toDegrees(0.7853982F - gapAngle);
						float gapEnd = AppUtilsKt.toDegrees(0.7853982F + gapAngle);
						// The arc ends before the gap, so one round-capped arc from 12 o'clock is
						// drawn by the shared call at the end.
						if (sweep <= gapStart)
						{
							paint.setStrokeCap(Paint.Cap.ROUND);
							paint.setStrokeWidth(geometry.getBorderWidth());
							startAngle = -90.0F;
						}
						else
						{
							// The arc ends past the gap. It is drawn as butt-capped pieces on
							// either side of the gap, followed by the icon outline.
							if (!(sweep < gapEnd))
							{
								int viewWidth;
								int viewHeight;
								if (sweep < 360.0F)
								{
									paint.setStrokeCap(Paint.Cap.BUTT);
									paint.setStrokeWidth(geometry.getBorderWidth());
									// Covers gapEnd to the arc's end; the next call covers 12
									// o'clock to gapStart.
									canvas.drawArc(bounds, gapEnd + -90.0F, sweep - gapEnd, false, paint);
									canvas.drawArc(bounds, -90.0F, gapStart, false, paint);
									paint.setStrokeCap(Paint.Cap.ROUND);
									// Round-capped dots give round ends at the arc's tip and at 12
									// o'clock, while the butt-capped edges at the gap stay flat.
									canvas.drawPoint(pointX(center, radius, sweep), pointY(center, radius, sweep), paint);
									canvas.drawPoint(pointX(center, radius, 0.0F), pointY(center, radius, 0.0F), paint);
									viewWidth = geometry.getViewWidth();
									viewHeight = geometry.getViewHeight();
								}
								else
								{
									paint.setStrokeCap(Paint.Cap.BUTT);
									paint.setStrokeWidth(geometry.getBorderWidth());
									// Zero progress: one arc from gapEnd all the way round to
									// gapStart, with no end dots.
									canvas.drawArc(bounds, gapEnd + -90.0F, 360.0F - (gapEnd - gapStart), false, paint);
									viewWidth = geometry.getViewWidth();
									viewHeight = geometry.getViewHeight();
								}

								// The icon outline uses a stroke of 3% of WidgetUtils.radiusFor
								// the view size.
								paint.setStrokeWidth(WidgetUtils.radiusFor(viewWidth, viewHeight) * 0.03F);
								canvas.drawCircle(iconCenter.x, iconCenter.y, innerRadius, paint);
								// All arcs for this case are drawn, so the shared drawArc at the
								// end is skipped.
								return;
							}
							// The arc ends inside the gap. The part from 12 o'clock to gapStart is
							// drawn here. The bounds, start and sweep are then replaced, so the
							// final drawArc traces part of a circle of radius 0.3·radiusFor around
							// WidgetUtils.anglePoint.
							paint.setStrokeCap(Paint.Cap.BUTT);
							paint.setStrokeWidth(geometry.getBorderWidth());
							canvas.drawArc(bounds, -90.0F, gapStart, false, paint);
							paint.setStrokeCap(Paint.Cap.ROUND);
							canvas.drawPoint(pointX(center, radius, 0.0F), pointY(center, radius, 0.0F), paint);
							int viewWidth = geometry.getViewWidth();
							int viewHeight = geometry.getViewHeight();
							// the ring ends inside the gap: the rest is drawn along the icon circle
							PointF anchor = WidgetUtils.anglePoint(viewWidth, viewHeight);
							float arcRadius = WidgetUtils.radiusFor(viewWidth, viewHeight) * 0.3F;
							float anchorX;
							float anchorY;
							bounds = new RectF((anchorX = anchor.x) - arcRadius, (anchorY = anchor.y) - arcRadius, anchorX + arcRadius, anchorY + arcRadius);
							float sweepRadians = sweep / 180.0F * 3.1415927F;
							float centerX = center.x;
							double endAngle = 1.5707964F - sweepRadians;
							// endX and endY give the ring point at the sweep. π/2 minus the sweep
							// converts clockwise-from-top into the usual angle from the x-axis,
							// and y is subtracted because canvas y grows downward.
							float endX = (float)Math.cos(endAngle) * radius + centerX;
							float endY = center.y - (float)Math.sin(endAngle) * radius;
							double deltaX = iconCenter.x - endX;
							double exponent = 2;
							// With d the distance from the ring's end to the icon centre, negated
							// when the end lies right of that centre, this reduces to
							// 2·acos(d/innerRadius). Example: d = 0 gives π, and d = innerRadius
							// gives 0.
							float chordAngle = (float)Math.acos(1 - (innerRadius - (float)Math.sqrt((float)Math.pow(deltaX, exponent)
									+ (float)Math.pow(iconCenter.y - endY, exponent)) * (iconCenter.x >= endX ? 1 : -1)) / innerRadius) * two;
							// Averages the absolute angle of the icon centre from the vertical
							// with the sweep, then subtracts π/2. The replacement arc spans
							// halfChord on either side of this angle.
							float midAngle = (Math.abs((float)Math.atan((center.x - iconCenter.x) / (center.y - iconCenter.y))) + sweepRadians) / two - 1.5707964F;
							float halfChord = chordAngle / two;
							float arcEnd = AppUtilsKt.toDegrees(midAngle + halfChord);
							float arcStart = AppUtilsKt.toDegrees(midAngle + 6.2831855F - halfChord);
							paint.setStrokeWidth(WidgetUtils.radiusFor(geometry.getViewWidth(), geometry.getViewHeight()) * 0.03F);
							startAngle = -90.0F + arcStart;
							// The new sweep reduces to chordAngle in degrees, since the full turn
							// added in arcStart cancels. Example: chordAngle π gives a 180 degree
							// arc.
							sweep = 360.0F - arcStart + arcEnd;
						}
					}
					else
					{
						// Without an icon, zero progress draws a closed circle, so no cap is
						// needed.
						if (!(sweep < 360.0F))
						{
							paint.setStrokeWidth(geometry.getBorderWidth());
							canvas.drawCircle(center.x, center.y, radius, paint);
							return;
						}
						paint.setStrokeCap(Paint.Cap.ROUND);
						paint.setStrokeWidth(geometry.getBorderWidth());
						startAngle = -90.0F;
					}
					canvas.drawArc(bounds, startAngle, sweep, false, paint);
				}
			}
		}
	}

	public final void setLineColor(Integer lineColor)
	{
		if (Checks.areEqual(lineColor, this.lineColor)) return;
		this.lineColor = lineColor;
		this.invalidate();
	}

	public final void setProgress(double progress)
	{
		if (progress == this.progress) return;
		this.progress = progress;
		// The raw value is always stored, but invalidate is skipped when its snapped value matches
		// what was last drawn.
		if (this.snapProgress(progress) == this.drawnProgress) return;
		this.invalidate();
	}

	public final void setWithIcon(Boolean withIcon)
	{
		if (Checks.areEqual(withIcon, this.withIcon)) return;
		this.withIcon = withIcon;
		this.invalidate();
	}

	public ProgressRingView(Context context)
	{
		super(context);
		this.paint = new Paint(1);
		this.renderer = new ViewGeometry(this);
	}
}
