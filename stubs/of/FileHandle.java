/**
 * Stands for okio.FileHandle over a RandomAccessFile: e() its size, o(offset) a stream of its bytes
 * from offset on. Each stream keeps its own position, so several can be read side by side.
 */
package of;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileHandle implements Closeable {
    private final RandomAccessFile file;

    public FileHandle(RandomAccessFile file) {
        this.file = file;
    }

    /** size(). */
    public long e() throws IOException {
        return file.length();
    }

    /** source(fileOffset). */
    public InputStream o(long fileOffset) {
        FileChannel channel = file.getChannel();
        return new InputStream() {
            private long position = fileOffset;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (length == 0) {
                    return 0;
                }
                int count = channel.read(ByteBuffer.wrap(buffer, offset, length), position);
                if (count > 0) {
                    position += count;
                }
                return count;
            }
        };
    }

    @Override
    public void close() throws IOException {
        // Closes the file at once, even with streams from o() still open; okio waits until every
        // source is closed too.
        file.close();
    }
}
