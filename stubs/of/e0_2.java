/**
 * Stands for okio's ZipFileSystem: a zip archive read through its central directory index
 * (x1.a_2.c). Entries are not opened as random-access handles.
 */
package of;

import java.io.IOException;
import java.util.Map;

import pf.f_2;

public final class e0_2 extends FileSystem {
    /**
     * All arguments are dropped; okio's ZipFileSystem keeps them to list and read entries.
     */
    public e0_2(t_2 zipPath, FileSystem fileSystem, Map<t_2, f_2> entries) {
    }

    @Override
    public FileHandle a(t_2 file) throws IOException {
        throw new UnsupportedOperationException("zip entries can't be opened as file handles");
    }
}
