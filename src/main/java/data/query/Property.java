/*
 * Holds the column name that conditions and sort orders splice into SQL text.
 */
package data.query;

public final class Property {

    public final String name;

    public Property(String name) {
        this.name = name;
    }
}
