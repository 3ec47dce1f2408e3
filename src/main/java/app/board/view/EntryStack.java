/*
 * Contract for screens that can report whether they hold entries and can pop them.
 */
package app.board.view;

public interface EntryStack {
    public boolean hasEntries();
    public void popEntries();
}
