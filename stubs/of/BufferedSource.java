/**
 * Stands for okio.BufferedSource over an InputStream, with the little-endian reads a zip file
 * needs. A read past the end throws EOFException.
 */
package of;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class BufferedSource implements Closeable {
    private final DataInputStream in;

    public BufferedSource(InputStream source) {
        this.in = new DataInputStream(new BufferedInputStream(source));
    }

    /** readShortLe(). */
    public short e() throws IOException {
        int low = in.readUnsignedByte();
        int high = in.readUnsignedByte();
        return (short) ((high << 8) | low);
    }

    /** readIntLe(). */
    public int x() throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    /** readLongLe(). */
    public long h() throws IOException {
        return Long.reverseBytes(in.readLong());
    }

    /** skip(byteCount). */
    public void k(long byteCount) throws IOException {
        while (byteCount > 0) {
            long skipped = in.skip(byteCount);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            byteCount -= skipped;
        }
    }

    /** readUtf8(byteCount). */
    public String o(long byteCount) throws IOException {
        // The count is cast to int with no range check, so a negative count throws
        // NegativeArraySizeException here, where okio rejects it with IllegalArgumentException.
        byte[] bytes = new byte[(int) byteCount];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
