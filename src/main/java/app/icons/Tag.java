/*
 * Pairs a name with an integer index.
 */
package app.icons;

public final class Tag {
    public final String name;
    public final int index;

    public Tag(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
