/*
 * Pairs a property with a sort direction; the only constructor fixes the direction to DESC.
 */
package data.query;

public final class SortOrder {

    public final Property property;
    public final String direction;

    public SortOrder(Property property) {
        this.property = property;
        this.direction = "DESC";
    }

    @Override
    public String toString() {
        return "(" + property + ' ' + direction + ')';
    }
}
