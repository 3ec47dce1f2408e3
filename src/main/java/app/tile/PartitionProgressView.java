/*
 * Draws progress split into partitions, taking the partition list and the partition progress value
 * from Props.
 */
package app.tile;

import android.content.Context;
import app.boards.Props;
import java.util.List;
import app.timer.view.ScaledValue;
import db.PartitionedProgressView;

/**
 * Unlike its siblings, it keeps no TileView reference, reads no color and does not list colorKey
 * among its dependencies.
 */
public final class PartitionProgressView extends PartitionedProgressView {

    public PartitionProgressView(Context context) {
        super(context);
    }

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{PropKeys.withIconKey, PropKeys.partitionsKey,
                     PropKeys.partitionsProgressKey});
    }

    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean ignored) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        Boolean withIcon;
        List<ScaledValue> partitions;
        Double progress;

        progress = (Double) props.get(PropKeys.partitionsProgressKey);
        // Only the partition progress gates the update; partitions and the icon flag may be null
        // and are passed on as stored.
        if (progress == null) return;

        withIcon = (Boolean) props.get(PropKeys.withIconKey);
        partitions = (List<ScaledValue>) props.get(PropKeys.partitionsKey);

        setWithIcon(withIcon);
        setPartitions(partitions);
        setProgress(progress);

    }
}
