/*
 * DatedNodeListItem row that carries only an integer id.
 */
package app.history2;

public final class IdItem implements DatedNodeListItem {

    public final int id;

    public IdItem(int id) {
        this.id = id;
    }
}
