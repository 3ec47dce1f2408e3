/*
 * Key type for the history entry; HISTORY is the shared instance NavDrawer selects.
 */
package app.drawer;

public final class HistoryItem extends KeyedItem
{
    public static final HistoryItem HISTORY = new HistoryItem("xak5");

    public HistoryItem( String uniqueKey )
    {
        super( uniqueKey );
    }
}
