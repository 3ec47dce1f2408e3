/*
 * Draws the hour, minute and second hands of an analog clock. onLayout builds one Path per hand,
 * each pointing straight up from the view center and sized from the geometry radius. onDraw turns
 * the stored time into one angle per hand and draws each path rotated about the center. Drawing
 * needs a base color, a tint color and a time; each setter skips an unchanged value and otherwise
 * requests a redraw.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import app.boards.ViewGeometry;
import app.helpers.AppUtilsKt;
import util.Checks;

public final class HandsView extends View {
    public Integer baseColor;
    public final ViewGeometry geometry;
    public Path hourPath;
    public Path minutePath;
    public final Paint paint;
    public Path secondPath;
    public DayTime time;
    public Integer tintColor;

    public HandsView(Context context) {
        super(context);
        this.paint = new Paint(1);
        this.geometry = new ViewGeometry(this);
        this.hourPath = new Path();
        this.minutePath = new Path();
        this.secondPath = new Path();
    }

    /**
     * Rotates the canvas about the center by an angle in radians, strokes the path in the second
     * color as an outline, then fills it in the first color. save/restore keeps the rotation from
     * carrying over to the next hand.
     */
    public final void drawHand(Canvas canvas, Path path, float f, int i, int i2) {
        PointF center = this.geometry.getCenter();
        canvas.save();
        canvas.rotate(AppUtilsKt.toDegrees(f), center.x, center.y);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(i2);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(i);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public final Integer getBaseColor() {
        return this.baseColor;
    }

    public final DayTime getTime() {
        return this.time;
    }

    public final Integer getTintColor() {
        return this.tintColor;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Integer num = this.baseColor;
        if (num != null) {
            int intValue = num.intValue();
            Integer num2 = this.tintColor;
            if (num2 != null) {
                int intValue2 = num2.intValue();
                DayTime dayTime = this.time;
                // Nothing is drawn until the base color, tint color and time are all set.
                if (dayTime == null) {
                    return;
                }
                // Fractional positions make the hands move smoothly. At 3:30:15, f2 = 30.25
                // minutes and f3 ≈ 3.504 hours, so the hour hand turns 3.504/12 of a full turn,
                // about 1.835 rad.
                float f = dayTime.second;
                float f2 = (f / 60.0f) + dayTime.minute;
                float f3 = (f2 / 60.0f) + dayTime.hour;
                float radius = this.geometry.getRadius();
                Paint paint = this.paint;
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(0.01f * radius);
                // Angle 0 points to twelve because the paths are built pointing up. Hours are
                // divided by 12, so hour 15 lands where 3 does, one full turn further on.
                drawHand(canvas, this.hourPath, (f3 / 12) * 3.1415927f * 2, intValue2, intValue);
                drawHand(canvas, this.minutePath, (f2 / 60.0f) * 3.1415927f * 2, intValue2, intValue);
                drawHand(canvas, this.secondPath, (f / 60.0f) * 3.1415927f * 2, intValue2, intValue);
            }
        }
    }

    @Override // android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // A zero-sized view gives no radius to build from, so the previous paths are kept.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        PointF center = this.geometry.getCenter();
        float radius = this.geometry.getRadius();
        // Hour hand: hub radius 0.05r, shaft half-width 0.02r, blade half-width 0.035r. asin(0.4)
        // ≈ 0.412 rad is where the shaft edges cut the hub circle, and sin(π/2 − 0.412)·0.05r ≈
        // 0.046r is how far above center they meet it.
        float f11 = 0.05f * radius;
        float f12 = 0.02f * radius;
        float f13 = radius * 0.035f;
        float asin = (float) Math.asin(f12 / f11);
        float f14 = 1.5707964f - asin;
        float f15 = asin + 1.5707964f;
        float sin = ((float) Math.sin(f14)) * f11;
        float f16 = radius * 0.15f;
        float f17 = radius * 0.17f;
        float f18 = radius * 0.45f;
        // The outline climbs the left shaft edge to 0.15r and flares to the blade width by 0.17r.
        // It runs to 0.45r, where a half circle caps it, then comes down the right side.
        Path path3 = new Path();
        path3.moveTo(center.x - f12, center.y - sin);
        path3.lineTo(center.x - f12, center.y - f16);
        path3.lineTo(center.x - f13, center.y - f17);
        path3.lineTo(center.x - f13, center.y - f18);
        path3.arcTo(center.x - f13, (center.y - f18) - f13, center.x + f13, (center.y - f18) + f13, 180.0f, 180.0f, true);
        path3.lineTo(center.x + f13, center.y - f17);
        path3.lineTo(center.x + f12, center.y - f16);
        path3.lineTo(center.x + f12, center.y - sin);
        float f19 = center.x;
        float f20 = center.y;
        // The hub arc starts at the right shaft edge, −66.4° because canvas y points down. It
        // sweeps 360° − 2·23.6° ≈ 312.8° clockwise round the bottom to the left edge, closing the
        // outline.
        path3.arcTo(f19 - f11, f20 - f11, f19 + f11, f20 + f11, -AppUtilsKt.toDegrees(f14), AppUtilsKt.toDegrees((6.2831855f - f15) + f14), false);
        this.hourPath = path3;
        PointF center2 = this.geometry.getCenter();
        float radius2 = this.geometry.getRadius();
        // Minute hand repeats the hour construction with the same hub and widths; only its tip
        // reaches farther, to 0.65r.
        float f21 = 0.05f * radius2;
        float f22 = 0.02f * radius2;
        float f23 = radius2 * 0.035f;
        float asin2 = (float) Math.asin(f22 / f21);
        float f24 = 1.5707964f - asin2;
        float f25 = asin2 + 1.5707964f;
        float sin2 = ((float) Math.sin(f24)) * f21;
        float f26 = radius2 * 0.15f;
        float f27 = 0.17f * radius2;
        float f28 = radius2 * 0.65f;
        Path path4 = new Path();
        path4.moveTo(center2.x - f22, center2.y - sin2);
        path4.lineTo(center2.x - f22, center2.y - f26);
        path4.lineTo(center2.x - f23, center2.y - f27);
        path4.lineTo(center2.x - f23, center2.y - f28);
        path4.arcTo(center2.x - f23, (center2.y - f28) - f23, center2.x + f23, (center2.y - f28) + f23, 180.0f, 180.0f, true);
        path4.lineTo(center2.x + f23, center2.y - f27);
        path4.lineTo(center2.x + f22, center2.y - f26);
        path4.lineTo(center2.x + f22, center2.y - sin2);
        float f29 = center2.x;
        float f30 = center2.y;
        path4.arcTo(f29 - f21, f30 - f21, f29 + f21, f30 + f21, -AppUtilsKt.toDegrees(f24), AppUtilsKt.toDegrees((6.2831855f - f25) + f24), false);
        this.minutePath = path4;
        PointF center3 = this.geometry.getCenter();
        float radius3 = this.geometry.getRadius();
        // Second hand: half-width 0.006r, hub radius 0.035r, asin(0.006/0.035) ≈ 0.172 rad. f35 =
        // −0.1r puts a tail 0.1r below center, and sin3/sin4 put the hub crossings about 0.0345r
        // below and above center.
        float f31 = radius3 * 0.006f;
        float f32 = radius3 * 0.035f;
        float asin3 = (float) Math.asin(f31 / f32);
        float f33 = 1.5707964f - asin3;
        float f34 = 4.712389f - asin3;
        float f35 = (-radius3) * 0.1f;
        float sin3 = ((float) Math.sin(f34)) * f32;
        float sin4 = ((float) Math.sin(f33)) * f32;
        float f36 = radius3 * 0.8f;
        Path path5 = new Path();
        // The outline runs from the tail up the left edge and arcs 180° − 2·9.9° ≈ 160.3° round
        // the left of the hub. It then climbs to a capped tip at 0.8r, comes back down the right
        // edge, arcs round the right of the hub and closes across the tail.
        path5.moveTo(center3.x - f31, center3.y - f35);
        path5.lineTo(center3.x - f31, center3.y - sin3);
        float f37 = center3.x;
        float f38 = center3.y;
        path5.arcTo(f37 - f32, f38 - f32, f37 + f32, f38 + f32, -AppUtilsKt.toDegrees(f34), AppUtilsKt.toDegrees(f34 - (1.5707964f + asin3)), true);
        path5.lineTo(center3.x - f31, center3.y - sin4);
        path5.lineTo(center3.x - f31, center3.y - f36);
        path5.arcTo(center3.x - f31, (center3.y - f36) - f31, center3.x + f31, (center3.y - f36) + f31, 180.0f, 180.0f, true);
        path5.lineTo(center3.x + f31, center3.y - sin4);
        float f39 = center3.x;
        float f40 = center3.y;
        path5.arcTo(f39 - f32, f40 - f32, f39 + f32, f40 + f32, -AppUtilsKt.toDegrees(f33), AppUtilsKt.toDegrees(f34 - (1.5707964f + asin3)), false);
        path5.lineTo(center3.x + f31, center3.y - sin3);
        path5.lineTo(center3.x + f31, center3.y - f35);
        path5.lineTo(center3.x - f31, center3.y - f35);
        this.secondPath = path5;
        invalidate();
    }

    public final void setBaseColor(Integer num) {
        if (Checks.areEqual(num, this.baseColor)) {
            return;
        }
        this.baseColor = num;
        invalidate();
    }

    public final void setTime(DayTime dayTime) {
        if (Checks.areEqual(dayTime, this.time)) {
            return;
        }
        this.time = dayTime;
        invalidate();
    }

    public final void setTintColor(Integer num) {
        if (Checks.areEqual(num, this.tintColor)) {
            return;
        }
        this.tintColor = num;
        invalidate();
    }
}
