/*
 * A BoardHost that only holds its BoardContainerView owner and declares no methods of its own.
 */
package app.board.view;

import app.board2.BoardHost;

public final class HostBinding implements BoardHost {
    public final BoardContainerView owner;

    public HostBinding(BoardContainerView owner) {
        this.owner = owner;
    }
}
