package app.boards;

/**
 * What a board-change subscription reports to its listener along with the changed boards
 * (BoardsCallback variant 0). It declares no members.
 */
public interface BoardEntry {
}
