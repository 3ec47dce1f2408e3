/** Stands for okio's Path.Companion (h) and ResourceFileSystem.Companion (c). */
package kf;

import of.t_2;

public final class b_2 {
    private b_2() {
    }

    /** Path.get(text, normalize): the text as a path. */
    public static t_2 h(String path, boolean normalize) {
        return t_2.of(path, normalize);
    }

    /** keepPath: class files are left out of a classpath file system's index. */
    public static boolean c(t_2 path) {
        return !path.name().toLowerCase(java.util.Locale.ROOT).endsWith(".class");
    }
}
