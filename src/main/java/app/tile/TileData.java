/*
 * Holds one immutable snapshot of a tile's display values; every field is final and set once by
 * the constructor.
 */
package app.tile;

import color.ArgbColor;
import app.duration.Duration;

public final class TileData {

    /**
     * Some parameter names differ from the fields they fill: isStarted sets started,
     * partitionProgress sets partitionsProgress and isTimeDynamic sets timeDynamic.
     */
    public TileData(boolean isStarted, ArgbColor color, String name, double progress,
            double partitionProgress, Duration time, boolean isTimeDynamic, Integer stateColor,
            String stateText, Integer timeColor, String markText) {
        started = isStarted;
        this.color = color;
        this.name = name;
        this.progress = progress;
        partitionsProgress = partitionProgress;
        this.time = time;
        timeDynamic = isTimeDynamic;
        this.stateColor = stateColor;
        this.stateText = stateText;
        this.timeColor = timeColor;
        this.markText = markText;
    }

    public final boolean started;
    public final double progress;
    public final double partitionsProgress;
    public final boolean timeDynamic;
    public final String name;
    public final ArgbColor color;
    public final Duration time;
    /**
     * stateColor and timeColor are boxed and so may be null, unlike progress and
     * partitionsProgress, which are primitive.
     */
    public final Integer stateColor;
    public final String stateText;
    public final Integer timeColor;
    public final String markText;
}
