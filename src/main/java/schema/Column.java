/*
 * Holds one column name; toString gives the bare name, so the column can be joined into SQL text
 * directly.
 */
package schema;

/**
 * One column of a SQLite table, known by its name.
 */
public final class Column {
    public final String name;

    public Column(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
