/*
 * Collects at most two touch pointers for a view. Adding the second pointer records a scale: the
 * distance between the two pointers divided by baseDistance. Any further add is refused.
 */
package app.board3;

import android.view.View;

import app.board2.InstrumentItemView;

import java.util.ArrayList;

public final class PointerTracker {
    public final ArrayList<Pointer> pointers;
    public final View view;
    public float baseDistance = 1.0F;
    public float x;
    public float y;
    public float scale;

    public PointerTracker(InstrumentItemView v) {
        this.view = v;
        this.pointers = new ArrayList<Pointer>(2);
    }

    /**
     * Returns false only when two pointers are already held, and the list is then left unchanged.
     */
    public final boolean addPointer(Pointer p) {
        if (this.pointers.size() == 0) {
            this.pointers.add(p);
            return true;
        } else if (this.pointers.size() == 1) {
            this.pointers.add(p);
            Pointer p1 = this.pointers.get(0);
            float dx = p1.prevX - p.x;
            float dy = p1.prevY - p.y;
            float d = (float) Math.sqrt((double) (dx * dx + dy * dy));
            // While baseDistance is still 1, scale is the raw distance; for example, dx 3 and dy 4
            // give d 5 and scale 5.
            scale = d / this.baseDistance;
        } else {
            return false;
        }

        return true;
    }
}
