/*
 * Abstract frame layout for board views; each subclass decides how a board map type is applied and
 * how its chart point is stored.
 */
package app.board3;

import android.content.Context;

import app.board2.BoardMapType;
import app.chart2.ChartPoint;
import app.ui.picker.BaseFrameLayout;

public abstract class BoardView extends BaseFrameLayout {
    public BoardView(Context context) {
        super(context);
    }

    /**
     * Subclasses choose how the given map type changes what the board shows.
     */
    public abstract void setBoardMap(BoardMapType map);

    public abstract void setBoard(ChartPoint board);

    public abstract ChartPoint getBoard();
}
