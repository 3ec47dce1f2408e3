/*
 * Holds three final strings set once in the constructor. None of them is checked, so any of them
 * may be null.
 */
package app.icons8;

/**
 * One icon of the icon search: its name (what the picked icon is called), its key (the file name
 * the image server knows it by) and the platform (icon style) it belongs to.
 */
public final class Icons8Source {
    public final String name;
    public final String key;
    public final String platform;

    public Icons8Source(String name, String key, String platform) {
        this.name = name;
        this.key = key;
        this.platform = platform;
    }
}
