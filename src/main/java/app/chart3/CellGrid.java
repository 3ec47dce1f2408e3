/*
 * Six final ints set once in the constructor describe the whole grid; the object holds no logic.
 */
package app.chart3;

/**
 * The cells of the grid layout: how many columns, the size of a cell, the gap between cells and
 * the margins that centre the grid.
 */
public final class CellGrid {
    public final int columns;
    public final int cellWidth;
    public final int cellHeight;
    public final int gap;
    public final int marginX;
    public final int marginY;

    public CellGrid(int columns, int cellWidth, int cellHeight, int gap, int marginX, int marginY) {
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.gap = gap;
        this.marginX = marginX;
        this.marginY = marginY;
    }
}
