/*
 * Works out rectangles, circles and outline paths relative to a view's current width and height,
 * through the WidgetUtils helpers. Every size is recomputed from the view's size on each call, and
 * sizes are 0 when there is no view. createPath builds one of four outlines: a plain circle at the
 * outer or inner edge of the border, or a circle with a notch cut out around a second, smaller
 * circle.
 */
package app.boards;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.helpers.AppUtilsKt;
import app.widget2.WidgetUtils;

public final class ViewGeometry {

    public final View view;

    public ViewGeometry(View view) {
        this.view = view;
    }

    public final Rect mapRect(double d, double d2, double d3, double d4) {
        // The arguments go to fractionRect in a different order: d3 and d4 first, then d and d2.
        return WidgetUtils.toRect(WidgetUtils.fractionRect(getViewWidth(), getViewHeight(), d3, d4, d, d2));
    }

    public final RectF getCircleBounds() {
        // Produces the square bounding the circle of radiusFor around centerPoint, so a radius of
        // 100 gives a 200 by 200 square.
        int viewWidth = getViewWidth();
        int viewHeight = getViewHeight();
        PointF centerPoint = WidgetUtils.centerPoint(viewWidth, viewHeight);
        float radiusFor = WidgetUtils.radiusFor(viewWidth, viewHeight);
        return new RectF(centerPoint.x - radiusFor, centerPoint.y - radiusFor, centerPoint.x + radiusFor, centerPoint.y + radiusFor);
    }

    public final float getBorderWidth() {
        // The border is 5% of the radius, so a radius of 100 gives 5.
        return WidgetUtils.radiusFor(getViewWidth(), getViewHeight()) * 0.05f;
    }

    public final float getInnerRadius() {
        // The inner circle is 30% of the radius, so a radius of 100 gives 30.
        return WidgetUtils.radiusFor(getViewWidth(), getViewHeight()) * 0.3f;
    }

    public final PointF getCenter() {
        return WidgetUtils.centerPoint(getViewWidth(), getViewHeight());
    }

    public final float getRadius() {
        return WidgetUtils.radiusFor(getViewWidth(), getViewHeight());
    }

    public final PointF getSecondaryCenter() {
        return WidgetUtils.anglePoint(getViewWidth(), getViewHeight());
    }

    public final int getViewHeight() {
        // With no view both sizes are 0, and every derived rectangle and radius is worked out from
        // those zeros.
        View view = this.view;
        if (view != null) {
            return view.getHeight();
        }
        return 0;
    }

    public final int getViewWidth() {
        View view = this.view;
        if (view != null) {
            return view.getWidth();
        }
        return 0;
    }

    public final Rect getBottomRect(boolean z) {
        // With z the rectangle's vertical fraction is -0.15 instead of 0; the other three
        // fractions stay 0, 0.9 and 0.25.
        return WidgetUtils.toRect(WidgetUtils.fractionRect(getViewWidth(), getViewHeight(), 0.0d, z ? -0.15d : 0.0d, 0.9d, 0.25d));
    }

    public final Rect getTopRect(boolean z) {
        // With z the vertical fraction is -0.55 instead of -0.46, moving the rectangle by a
        // further 0.09.
        return WidgetUtils.toRect(WidgetUtils.fractionRect(getViewWidth(), getViewHeight(), 0.0d, z ? -0.55d : -0.46d, 0.5d, 0.13d));
    }

    public final Path createPath(ShapeStyle shapeStyle) {
        int viewWidth = getViewWidth();
        int viewHeight = getViewHeight();
        PointF center = WidgetUtils.centerPoint(viewWidth, viewHeight);
        // Same 5% border as getBorderWidth; the gap is 3% of the radius. For a radius of 100 the
        // border is 5 and the gap 3.
        float borderWidth = WidgetUtils.radiusFor(viewWidth, viewHeight) * 0.05f;
        PointF secondaryCenter = WidgetUtils.anglePoint(viewWidth, viewHeight);
        float spacing = WidgetUtils.radiusFor(viewWidth, viewHeight) * 0.03f;
        Path path = new Path();
        int ordinal = shapeStyle.ordinal();

        // 6.2831855f is a full turn in radians
        if (ordinal == 0) {
            // BASE_WITH_BORDER adds half the border to reach its outer edge, so a radius of 100
            // gives a circle of 102.5.
            float radiusFor = (borderWidth / 2) + WidgetUtils.radiusFor(viewWidth, viewHeight);
            path.addCircle(center.x, center.y, radiusFor, Path.Direction.CW);
        } else if (ordinal == 1) {
            // BASE_WITHOUT_BORDER takes half the border off to reach its inner edge, so a radius
            // of 100 gives 97.5.
            float radiusFor2 = WidgetUtils.radiusFor(viewWidth, viewHeight) - (borderWidth / 2);
            path.addCircle(center.x, center.y, radiusFor2, Path.Direction.CW);
        } else if (ordinal == 2) {
            // For a radius of 100 the outer arc has radius 102.5 and the icon arc 31.5, which is
            // 30 plus half the 3 gap.
            float outerRadius = borderWidth / 2 + WidgetUtils.radiusFor(viewWidth, viewHeight);
            float iconRadius = spacing / 2 + WidgetUtils.radiusFor(viewWidth, viewHeight) * 0.3f;
            // The two crossing points of the circles bound the notch; atan2 gives each point's
            // angle seen from each centre.
            PointPair points = WidgetUtils.intersectCircles(center.x, center.y, outerRadius, secondaryCenter.x, secondaryCenter.y, iconRadius);
            float outerFirst = (float) Math.atan2(points.y1 - center.y, points.x1 - center.x);
            float outerSecond = (float) Math.atan2(points.y2 - center.y, points.x2 - center.x);
            float iconFirst = (float) Math.atan2(points.y1 - secondaryCenter.y, points.x1 - secondaryCenter.x);
            float iconSecond = (float) Math.atan2(points.y2 - secondaryCenter.y, points.x2 - secondaryCenter.x);
            // Path.addArc takes degrees, so the angles pass through AppUtilsKt.toDegrees. The
            // outer arc runs from the second crossing point around the long way; if the points are
            // 0.5 rad apart it sweeps about 5.78 rad.
            path.addArc(center.x - outerRadius, center.y - outerRadius, center.x + outerRadius, center.y + outerRadius,
                    AppUtilsKt.toDegrees(outerSecond), AppUtilsKt.toDegrees(6.2831855f - (outerSecond - outerFirst)));
            path.addArc(secondaryCenter.x - iconRadius, secondaryCenter.y - iconRadius, secondaryCenter.x + iconRadius, secondaryCenter.y + iconRadius,
                    AppUtilsKt.toDegrees(iconFirst), AppUtilsKt.toDegrees(6.2831855f - (iconFirst - iconSecond)));
        } else if (ordinal == 3) {
            // For a radius of 100 the outer arc is 97.5, the half gap 1.5, the icon circle 28.5
            // and the cut 31.5, leaving a 3 gap around the icon.
            float outerRadius = WidgetUtils.radiusFor(viewWidth, viewHeight) - borderWidth / 2;
            float halfSpacing = spacing / 2;
            float iconRadius = WidgetUtils.radiusFor(viewWidth, viewHeight) * 0.3f - halfSpacing;
            float cutRadius = WidgetUtils.radiusFor(viewWidth, viewHeight) * 0.3f + halfSpacing;
            // The crossing points are taken with the cut circle, not the smaller icon circle, so
            // the notch is wider than the icon.
            PointPair points = WidgetUtils.intersectCircles(center.x, center.y, outerRadius, secondaryCenter.x, secondaryCenter.y, cutRadius);
            float outerFirst = (float) Math.atan2(points.y1 - center.y, points.x1 - center.x);
            float outerSecond = (float) Math.atan2(points.y2 - center.y, points.x2 - center.x);
            float cutFirst = (float) Math.atan2(points.y1 - secondaryCenter.y, points.x1 - secondaryCenter.x);
            float cutSecond = (float) Math.atan2(points.y2 - secondaryCenter.y, points.x2 - secondaryCenter.x);
            path.addArc(center.x - outerRadius, center.y - outerRadius, center.x + outerRadius, center.y + outerRadius,
                    AppUtilsKt.toDegrees(outerSecond), AppUtilsKt.toDegrees(6.2831855f - (outerSecond - outerFirst)));
            // This sweep, cutSecond minus cutFirst minus a full turn, is negative, so the cut arc
            // is drawn in the opposite direction to the outer arc.
            path.addArc(secondaryCenter.x - cutRadius, secondaryCenter.y - cutRadius, secondaryCenter.x + cutRadius, secondaryCenter.y + cutRadius,
                    AppUtilsKt.toDegrees(cutFirst), AppUtilsKt.toDegrees(cutSecond - cutFirst - 6.2831855f));
            // The icon is added as its own full circle inside the notch.
            path.addCircle(secondaryCenter.x, secondaryCenter.y, iconRadius, Path.Direction.CW);
        }

        // close ends the last contour added, so the path finishes as a closed shape.
        path.close();
        return path;
    }
}
