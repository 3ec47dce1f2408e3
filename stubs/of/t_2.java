/**
 * Stands for okio.Path, a hierarchical file path; here it is a java.nio.file.Path on the default
 * file system. Made through kf.b_2.h(text, normalize).
 */
package of;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class t_2 implements Comparable<t_2> {
    private final Path path;

    public t_2(Path path) {
        this.path = path;
    }

    /** The text as a path, with "." and ".." resolved when normalize is set (String.toPath(normalize)). */
    public static t_2 of(String text, boolean normalize) {
        Path path = Paths.get(text);
        return new t_2(normalize ? path.normalize() : path);
    }

    /** name: the last segment, or "" for a root. */
    public String name() {
        Path name = path.getFileName();
        return name == null ? "" : name.toString();
    }

    /** parent: the enclosing directory, or null for a root. */
    public t_2 parent() {
        Path parent = path.getParent();
        return parent == null ? null : new t_2(parent);
    }

    /** div(child): child resolved against this path and normalized. */
    public t_2 resolve(String child) {
        // Always normalizes, so ".." in child collapses; okio's div(child) leaves it unless
        // resolve(child, normalize = true) is used.
        return new t_2(path.resolve(child).normalize());
    }

    public java.io.File toFile() {
        return path.toFile();
    }

    @Override
    public int compareTo(t_2 other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && ((t_2) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
