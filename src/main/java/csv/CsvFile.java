/*
 * Immutable pair of name and text; ExportState.finish makes one for every sheet it collected.
 */
package csv;

/**
 * One sheet of a CSV export: the file name (without ".csv") and its text.
 */
public final class CsvFile {
    public final String name;
    public final String content;

    public CsvFile(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
