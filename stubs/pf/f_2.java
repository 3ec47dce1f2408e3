/**
 * Stands for okio's ZipEntry, one entry of a zip's central directory: a its path inside the archive
 * (from "/"), e the offset of its local header. Directories implied by entry paths are made with
 * only a path and the directory flag; j lists each directory's children.
 */
package pf;

import java.util.ArrayList;
import java.util.List;

import of.t_2;

public final class f_2 {
    public final t_2 a;
    public final long e;
    public final List<t_2> j = new ArrayList<>();

    /**
     * Only path and offset are kept; okio's ZipEntry also keeps the directory flag, sizes, crc and
     * compression method.
     */
    public f_2(t_2 canonicalPath, boolean isDirectory, String comment, long crc, long offset,
               long compressedSize, long size, int compressionMethod) {
        this.a = canonicalPath;
        this.e = offset;
    }

    /** An implied directory. */
    public f_2(t_2 canonicalPath) {
        this(canonicalPath, true, "", -1L, -1L, -1L, -1L, -1);
    }
}
