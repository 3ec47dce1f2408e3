/*
 * Wraps one partition ring that fills a flip container and forwards partitions, progress and the
 * icon flag to it, keeping no values of its own. Each layout pass runs layoutBase and then
 * stretches the ring over the container's full width and height.
 */
package db;

import android.content.Context;
import android.view.View;

import app.boards.FlipContainer;
import app.timer.view.PartitionRing;
import app.timer.view.ScaledValue;

import java.util.List;

public abstract class PartitionedProgressView extends FlipContainer {
    /**
     * Created and added in the constructor and never replaced, so the forwarding accessors need no
     * null checks.
     */
    public final PartitionRing progressView;

    public final List<ScaledValue> getPartitions() {
        return this.progressView.getPartitions();
    }

    public final void setPartitions(List<ScaledValue> partitions) {
        this.progressView.setPartitions(partitions);
    }

    public final double getProgress() {
        return this.progressView.getProgress();
    }

    public final void setProgress(double progress) {
        this.progressView.setProgress(progress);
    }

    public final Boolean getWithIcon() {
        return this.progressView.getWithIcon();
    }

    public final void setWithIcon(Boolean withIcon) {
        this.progressView.setWithIcon(withIcon);
    }

    public PartitionedProgressView(Context context) {
        super(context);
        Context progContext = this.getContext();
        this.progressView = new PartitionRing(progContext);
        this.addView((View)this.progressView);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutBase();
        // The ring always gets the container's full current size, starting at its top-left corner.
        this.progressView.layout(0, 0, this.getWidth(), this.getHeight());
    }
}
