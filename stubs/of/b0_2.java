/** Stands for okio.Source: a stream of bytes read in chunks. */
package of;

import java.io.Closeable;
import java.io.IOException;

/**
 * okio's Source reads into a Buffer, returns a long count and has timeout().
 */
public interface b0_2 extends Closeable {
    /** read: up to byteCount bytes into sink from offset on; the count read, or -1 at the end. */
    int read(byte[] sink, int offset, int byteCount) throws IOException;
}
