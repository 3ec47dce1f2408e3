/*
 * Pairs a board reference with a command label; equality follows the board's raw record id.
 */
package app.drawer;

import records.RecordRef;

public final class CommandItem extends KeyedItem
{
    public final RecordRef board;
    public final String name;

    public CommandItem( RecordRef board, String name )
    {
        super(board.recordId.rawValue);

        this.board = board;
        this.name = name;
    }
}
