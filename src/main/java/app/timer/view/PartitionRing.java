/*
 * Draws a ring of 100 radial ticks, each coloured by the partition whose share of the total
 * contains that tick's position. Ticks below the current progress are skipped, so the ring empties
 * as progress grows. Progress is rounded to hundredths, and a redraw is requested only when that
 * rounded value changes. An optional icon circle is clipped out of the ring. Drawing needs a
 * non-empty partition list and a non-null icon flag.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import java.util.List;

import app.boards.ViewGeometry;
import util.Checks;

public final class PartitionRing extends View
{
	public final Paint paint;
	public final ViewGeometry renderer;
	public final Path path;
	public List partitions;
	public double progress;
	/**
	 * Rounded progress used by the last onDraw. setProgress compares against it to skip redundant
	 * invalidates.
	 */
	public double drawnProgress;
	public Boolean withIcon;

	public PartitionRing(Context context)
	{
		super(context);
		this.paint = new Paint(1);
		this.renderer = new ViewGeometry(this);
		this.path = new Path();
	}

	/** Clamps to [0, 1] and rounds to hundredths. */
	public static double roundProgress(double value)
	{
		value = Math.max(0.0d, Math.min(value, 1.0d));
		if (value != 0.0 && value != 1.0)
		{
			// Example: 0.1234 becomes 0.12, 0.996 becomes 1.0, −0.5 becomes 0.0 and 1.7 becomes
			// 1.0. Exact 0 and 1 are returned unchanged.
			return Math.rint(value * 100.0) / 100.0;
		}
		else
		{
			return value;
		}
	}

	public final List<ScaledValue> getPartitions()
	{
		return this.partitions;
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
		List parts = this.partitions;
		if (parts == null) return;
		if (parts.isEmpty()) return;
		Boolean iconFlag = this.withIcon;
		if (iconFlag != null)
		{
			boolean hasIcon = iconFlag.booleanValue();
			this.drawnProgress = roundProgress(this.progress);
			// At full progress no tick is drawn.
			if (this.drawnProgress < 1.0)
			{
				ViewGeometry geometry = this.renderer;
				PointF center = geometry.getCenter();
				float radius = geometry.getRadius();
				// Example: radius 100 gives a stroke of 2 and ticks running from 87 out to 95.
				float strokeWidth = 0.02F * radius;
				float outer = 0.95F * radius;
				float inner = outer - 0.08F * radius;
				if (hasIcon)
				{
					PointF iconCenter = geometry.getSecondaryCenter();
					float innerRadius = geometry.getInnerRadius();
					Path clip = this.path;
					clip.reset();
					// The outer circle is added clockwise and the icon circle counter-clockwise.
					// Under the default winding fill, the icon disc becomes a hole in the clip.
					clip.addOval(center.x - radius, center.y - radius, center.x + radius, radius + center.y, Path.Direction.CW);
					clip.addOval(iconCenter.x - innerRadius, iconCenter.y - innerRadius, iconCenter.x + innerRadius, iconCenter.y + innerRadius, Path.Direction.CCW);
					canvas.clipPath(clip);
				}

				Paint paint = this.paint;
				// A null xfermode gives normal source-over blending for the ticks.
				paint.setXfermode(null);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeCap(Paint.Cap.ROUND);
				paint.setStrokeWidth(strokeWidth);
				double total = 0.0;
				for (ScaledValue part : (List<ScaledValue>)parts) total += part.amount;
				// Amounts are normalised by their sum. Example: amounts 1, 1 and 2 give scale
				// 0.25, so the cumulative boundaries fall at 0.25, 0.5 and 1.0.
				double scale = 1.0 / total;
				int index = 0;
				// boundary holds the cumulative share up to and including the partition at index.
				double boundary = ((ScaledValue)parts.get(0)).amount * scale;
				// 100 ticks around the ring, each coloured by the partition it falls into
				for (int tick = 1; tick < 101; ++tick)
				{
					// Each tick sits in the middle of its hundredth: tick 1 at 0.005, tick 100 at
					// 0.995.
					double position = tick / 100.0 - 0.005;
					if (!(position < this.drawnProgress))
					{
						// index only moves forward because positions rise. The size check keeps
						// the last partition for any excess left by rounding. Example, with the 1,
						// 1, 2 amounts: position 0.295 moves to index 1, with boundary 0.5.
						while (position > boundary)
						{
							int next = index + 1;
							if (next >= parts.size()) break;
							boundary = ((ScaledValue)parts.get(next)).amount * scale + boundary;
							index = next;
						}

						// The partition's count field is used as the tick colour.
						paint.setColor(((ScaledValue)parts.get(index)).count);
						// Example: position 0.25 gives angle 1.5π, which the sin and cos below
						// place at 9 o'clock, so rising position runs counter-clockwise from 12
						// o'clock.
						double angle = (float)((1 - position) * 6.2831855F);
						float startX = center.x + (float)Math.sin(angle) * inner;
						float startY = center.y - (float)Math.cos(angle) * inner;
						canvas.drawLine(startX, startY, (float)Math.sin(angle) * outer + center.x, center.y - (float)Math.cos(angle) * outer, paint);
					}
				}

			}
		}
	}

	public final void setPartitions(List<ScaledValue> partitions)
	{
		// Compared by reference, so changing the same list in place and setting it again does not
		// redraw.
		if (partitions == this.partitions) return;
		this.partitions = partitions;
		this.invalidate();
	}

	public final void setProgress(double progress)
	{
		if (progress == this.progress) return;
		this.progress = progress;
		// The raw value is always stored, but invalidate is skipped when its rounding matches what
		// was last drawn. Example: with 0.42 drawn, setting 0.423 only stores the value.
		if (roundProgress(progress) == this.drawnProgress) return;
		this.invalidate();
	}

	public final void setWithIcon(Boolean withIcon)
	{
		if (Checks.areEqual(withIcon, this.withIcon)) return;
		this.withIcon = withIcon;
		this.invalidate();
	}
}
