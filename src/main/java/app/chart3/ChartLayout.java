/*
 * Lays out chart items around the centre of the bounds rectangle, where item coordinate 0,0 is
 * drawn. getRect maps an entry's point and size to pixels by multiplying by scale and shifting to
 * that centre, and snapX and snapY run the mapping backwards. computeScale reads bounds and
 * entries and returns a scale, which the other methods only use once it is stored in scale.
 */
package app.chart3;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SizeF;

import app.board2.InstrumentItemView;
import app.boards.InstrumentView;
import app.chart2.Point3;
import app.objectview.ObjectView;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChartLayout {
    public Bounds bounds = new Bounds(0.0d, 0.0d, 0.0d, 0.0d);
    public double scale = 1.0d;
    /**
     * Item positions and sizes by key; computeScale matches these keys against each item's record
     * id.
     */
    public HashMap<String, Point3> entries = new HashMap<>();

    // Size of an item's frame; without a view the item is a square of the given size.
    public static SizeF measureLabel(double size, InstrumentItemView itemView) {
        RectF rect;
        if (itemView != null) {
            float size2 = (float) size;
            InstrumentView instrumentView = itemView.concreteView;
            // When a view is given but its concrete view is missing or returns no rect, the item
            // measures as an empty RectF, so its size is 0 by 0 rather than the square.
            if (instrumentView == null || (rect = instrumentView.createRect(size2, size2)) == null) {
                rect = new RectF();
            }
        } else {
            rect = null;
        }
        return new SizeF(rect != null ? rect.right - rect.left : (float) size, rect != null ? rect.bottom - rect.top : (float) size);
    }

    // Scale at which all items, laid out around the centre, fit into the bounds; never below 1.
    public final double computeScale(List items) {
        Bounds bounds = this.bounds;
        // A bounds rectangle with zero width or height can hold nothing, so the scale stays at 1.
        if (bounds.left == bounds.right || bounds.top == bounds.bottom) {
            return 1.0d;
        }
        Iterator it = this.entries.entrySet().iterator();
        Bounds content;
        if (!it.hasNext()) {
            content = new Bounds(0.0d, 0.0d, 0.0d, 0.0d);
        } else {
            // Every element of items is cast to InstrumentItemView and indexed by record id; an
            // entry with no matching item is measured as a plain square of its own size.
            HashMap views = new HashMap();
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                ObjectView view = (InstrumentItemView) itemIterator.next();
                views.put(view.buildLink().recordId.rawValue, view);
            }
            Double minX = null;
            Double minY = null;
            Double maxX = null;
            Double maxY = null;
            // Grows one box around all item frames, each centred on its point; the first entry
            // seeds the four limits.
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Point3 point3 = (Point3) entry.getValue();
                SizeF sizeF = measureLabel(point3.s, (InstrumentItemView) views.get(entry.getKey()));
                double x = point3.x;
                minX = minX != null ? Math.min(minX.doubleValue(), x - sizeF.getWidth() / 2.0d) : x - sizeF.getWidth() / 2.0d;
                double y = point3.y;
                minY = minY != null ? Math.min(minY.doubleValue(), y - sizeF.getHeight() / 2.0d) : y - sizeF.getHeight() / 2.0d;
                maxX = maxX != null ? Math.max(maxX.doubleValue(), sizeF.getWidth() / 2.0d + x) : sizeF.getWidth() / 2.0d + x;
                maxY = maxY != null ? Math.max(maxY.doubleValue(), sizeF.getHeight() / 2.0d + y) : sizeF.getHeight() / 2.0d + y;
            }
            content = new Bounds(minX != null ? minX.doubleValue() : 0.0d, minY != null ? minY.doubleValue() : 0.0d,
                    maxX != null ? maxX.doubleValue() : 0.0d, maxY != null ? maxY.doubleValue() : 0.0d);
        }
        double bottom = content.bottom;
        double top = content.top;
        double left = content.left;
        double right = content.right;
        double result;
        // With no entries or a flat box, the area is split into 100-unit steps, e.g. 800 by 500
        // gives min(8, 5) = 5.
        if (left == right || top == bottom) {
            Bounds area = this.bounds;
            result = Math.max(Math.min((area.right - area.left) / 100.0d, (area.bottom - area.top) / 100.0d), 1.0d);
        } else {
            // The farthest edge is doubled because items are drawn around the bounds centre, not
            // around the box's own centre. For example, bounds of 1000 by 600 and a box with x
            // from -150 to 100 and y from -50 to 200 give 300 by 400. The scale is then
            // min(1000/300, 600/400) = 1.5, and any extent under 100 counts as 100.
            double width = Math.max(-left, right) * 2.0d;
            double height = Math.max(-top, bottom) * 2.0d;
            Bounds area = this.bounds;
            result = Math.max(Math.min((area.right - area.left) / Math.max(width, 100.0d),
                    (area.bottom - area.top) / Math.max(height, 100.0d)), 1.0d);
        }
        return result;
    }

    /**
     * Gives the pixel rect of an item's square of side s, centred at its scaled point plus the
     * bounds centre. For example, x 10, s 20, scale 2 and bounds 0 to 400 give left 200 and right
     * 240; the int casts truncate toward zero.
     */
    public final Rect getRect(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Point3 point3 = (Point3) this.entries.get(key);
        Rect rect;
        if (point3 != null) {
            double half = point3.s / 2.0d;
            double x = point3.x;
            Bounds bounds = this.bounds;
            double left = bounds.left;
            double right = bounds.right;
            double scale = this.scale;
            double y = point3.y;
            double top = bounds.top;
            double bottom = bounds.bottom;
            rect = new Rect((int) ((x - half) * scale + (left + right) / 2.0d), (int) ((y - half) * scale + (top + bottom) / 2.0d),
                    (int) ((x + half) * scale + (left + right) / 2.0d), (int) ((half + y) * scale + (top + bottom) / 2.0d));
        } else {
            // Unknown items get a default-sized square in the centre.
            double half = this.scale * 50.0d / 2.0d;
            Bounds bounds = this.bounds;
            double left = bounds.left;
            double right = bounds.right;
            double top = bounds.top;
            double bottom = bounds.bottom;
            rect = new Rect((int) ((left + right) / 2.0d - half), (int) ((top + bottom) / 2.0d - half),
                    (int) ((left + right) / 2.0d + half), (int) ((top + bottom) / 2.0d + half));
        }
        return rect;
    }

    /**
     * Turns a pixel x back into item units and rounds to the nearest whole unit, with ties going
     * to even. For example, bounds 0 to 400, scale 2 and x 231 give (231 - 200) / 2 = 15.5, which
     * rounds to 16.
     */
    public final double snapX(double x) {
        Bounds bounds = this.bounds;
        return Math.rint((x - (bounds.left + bounds.right) / 2.0d) / this.scale / 1.0d) * 1.0d;
    }

    public final double snapY(double y) {
        Bounds bounds = this.bounds;
        return Math.rint((y - (bounds.top + bounds.bottom) / 2.0d) / this.scale / 1.0d) * 1.0d;
    }
}
