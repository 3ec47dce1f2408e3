/*
 * Pairs a board reference with its display name; equality uses the board's raw record id.
 */
package app.drawer;

import records.RecordRef;

public final class BoardItem extends KeyedItem
{
    public final RecordRef board;
    public final String name;

    public BoardItem( RecordRef board, String name )
    {
        super( board.recordId.rawValue );

        this.board = board;

        this.name = name;
    }
}
