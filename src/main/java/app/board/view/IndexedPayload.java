/*
 * Holds an int index and an arbitrary payload in final fields, for use where a BillingCallback is
 * expected; it declares no methods of its own.
 */
package app.board.view;

import app.billing2.BillingCallback;

public final class IndexedPayload implements BillingCallback {
    public final int index;
    public final Object payload;

    public IndexedPayload(int index, Object payload) {
        this.index = index;
        this.payload = payload;
    }
}
