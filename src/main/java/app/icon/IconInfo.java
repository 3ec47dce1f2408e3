/*
 * Value holder for an icon's name, optional label and path; name and path are checked for null,
 * but label may be null.
 */
package app.icon;

import util.Checks;

public final class IconInfo {
    public final String name;
    public final String label;
    public final String path;

    public IconInfo(String name, String label, String path) {
        Checks.checkNotNullParameter(name, "name");
        Checks.checkNotNullParameter(path, "path");
        this.name = name;
        this.label = label;
        this.path = path;
    }
}
