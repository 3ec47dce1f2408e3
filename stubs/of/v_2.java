/** Stands for okio's RealBufferedSource: a source read through an 8 KiB buffer. */
package of;

import java.io.IOException;

public final class v_2 implements b0_2 {
    private final b0_2 source;
    private final byte[] buffer = new byte[8192];
    private int position;
    private int limit;

    public v_2(b0_2 source) {
        this.source = source;
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        // byteCount 0 with nothing buffered still reads source here; okio returns 0 at once.
        if (position == limit) {
            int count = source.read(buffer, 0, buffer.length);
            if (count == -1) {
                return -1;
            }
            position = 0;
            limit = count;
        }
        int count = Math.min(byteCount, limit - position);
        System.arraycopy(buffer, position, sink, offset, count);
        position += count;
        return count;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
