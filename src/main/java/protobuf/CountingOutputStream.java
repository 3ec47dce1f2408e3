package protobuf;

import java.io.OutputStream;

/**
 * Подсчитывает количество записанных байтов, не сохраняя их; используется для вычисления размера вложенных объектов.
 */
public final class CountingOutputStream extends OutputStream {

    /**
     * Running byte total; the bytes themselves are discarded.
     */
    public long count;

    @Override
    public void write(final int b) {
        count++;
    }

    @Override
    public void write(final byte[] b) {
        count += b.length;
    }

    @Override
    public void write(final byte[] b, final int off, final int len) {
        // Same bounds rules as OutputStream; off + len < 0 catches int overflow.
        if (off < 0 || off > b.length || len < 0
                || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }
}
