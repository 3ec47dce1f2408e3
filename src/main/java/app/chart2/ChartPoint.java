package app.chart2;

import java.util.List;

import records.RecordIdHolder;

/**
 * A stored board: a record that links instruments.
 */
public interface ChartPoint extends RecordIdHolder {

    /**
     * The links to the board's instruments, in board order.
     */
    List getBoards();
}
