/**
 * Stands for okio.FileSystem, reduced to what the code calls: a(path) opens a file for reading
 * (openReadOnly). SYSTEM is the host's own file system.
 */
package of;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Only openReadOnly is here; okio's FileSystem also lists, deletes and writes files.
 */
public abstract class FileSystem {
    public static final FileSystem SYSTEM = new FileSystem() {
        @Override
        public FileHandle a(t_2 file) throws IOException {
            return new FileHandle(new RandomAccessFile(file.toFile(), "r"));
        }
    };

    /** openReadOnly(file). */
    public abstract FileHandle a(t_2 file) throws IOException;
}
