/*
 * Wraps a NamedColor as a checklist row keyed by that value's color field; the constructor passes
 * the argument to Checks.checkParameter before storing it.
 */
package app.widget;

import app.model2.NamedColor;

import records.RecordId;

import util.Checks;

public final class BoardItem implements Keyed {

    public final NamedColor board;

    public BoardItem(NamedColor board) {
        Checks.checkParameter(board, "board");
        this.board = board;
    }

    @Override
    public final RecordId getKey() {
        return board.color;
    }
}
