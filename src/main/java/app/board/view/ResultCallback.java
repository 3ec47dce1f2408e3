/*
 * A single callback that receives the loaded board as a ChartPoint.
 */
package app.board.view;

import app.chart2.ChartPoint;

/**
 * Hears that the board container has loaded a board into its view (TitleUpdater applies it).
 */
public interface ResultCallback {

    void applyTimer(ChartPoint board);
}
