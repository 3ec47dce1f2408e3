/*
 * The two board map modes, handed to the concrete board view through BoardView.setBoardMap.
 */
package app.board2;

public enum BoardMapType {
    ADAPTIVE,
    FLEXIBLE
}
