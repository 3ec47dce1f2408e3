/**
 * Stands for okio's ResourceFileSystem (the class loader's resources as a file system): c the class
 * loader, d the file system its directories and jars are read from, f the root path "/". Its roots
 * are listed by app.dispatch2.LambdaProvider's classpath scan.
 */
package pf;

import of.FileSystem;
import of.t_2;

/**
 * Not a FileSystem here; okio's ResourceFileSystem is one and lists its own roots.
 */
public final class e_2 {
    public static final t_2 f = t_2.of("/", false);

    public final ClassLoader c;
    public final FileSystem d;

    public e_2(ClassLoader classLoader, FileSystem systemFileSystem) {
        this.c = classLoader;
        this.d = systemFileSystem;
    }
}
