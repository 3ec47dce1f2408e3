/**
 * Stands for okio's EocdRecord, the zip end of central directory record: b the archive comment's
 * length, c the entry count, d the central directory's offset.
 */
package f;

public final class w0_2 {
    public final int b;
    public final long c;
    public final long d;

    public w0_2(int commentByteCount, long entryCount, long centralDirectoryOffset) {
        this.b = commentByteCount;
        this.c = entryCount;
        this.d = centralDirectoryOffset;
    }
}
