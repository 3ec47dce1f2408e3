/*
 * Shifts an attached View by one of nine unit offsets scaled by scale. setPosition2 wraps the
 * position into the offset table, logs the call, and sets the view's translation. Until view is
 * assigned, calls only log.
 */
package app.screen;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import app.job.ArgsBuilder;

import java.util.List;
import java.util.UUID;

import util.Checks;

public final class OffsetAnimator {

    /**
     * The origin comes first, then the eight neighbours, so index 0 (and every multiple of 9)
     * leaves the view unshifted.
     */
    public static final List offsets = ArgsBuilder.listOf(new Point[]{
            new Point(0, 0),
            new Point(-1, -1),
            new Point(0, -1),
            new Point(1, -1),
            new Point(1, 0),
            new Point(-1, 0),
            new Point(-1, 1),
            new Point(0, 1),
            new Point(1, 1)

    });

    public final Context context;
    public int scale;
    public Handler handler;
    public View view;
    public UUID token;
    public int counter;
    public final long delayMillis;

    public OffsetAnimator(Context context) {
        Checks.checkParam(context, "context");
        this.context = context;
        // Multiplier applied to each unit offset; with 10, a neighbour offset moves the view 10
        // pixels on that axis.
        this.scale = 10;
        this.delayMillis = 300000L;
    }

    public final void setPosition2(int position) {
        ArgsBuilder.debug(Checks.tagOf(this), "setPosition(" + position + ")");

        // Java's % keeps the sign, so the position must be non-negative for List.get to accept the
        // index. Example: position 11 gives index 2, (0,-1), and with scale 10 the view gets
        // translationY -10.
        Point offset = (Point) offsets.get(position % offsets.size());

        View view = this.view;
        // The call is logged before this check, so it is traced even when there is no view to
        // move.
        if (view == null) {
            return;
        }

        view.setTranslationX((float) (offset.x * this.scale));
        view.setTranslationY((float) (offset.y * this.scale));
    }
}
