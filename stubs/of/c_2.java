/**
 * Stands for okio's Source on a socket: c_2(stream, timeout) reads the stream (InputStreamSource);
 * c_2(timeout, source) is that source with each read watched by the timeout (AsyncTimeout.source).
 */
package of;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ScheduledFuture;

public final class c_2 implements b0_2 {
    private final InputStream in;
    private final a0_2 timeout;
    private final c_2 delegate;

    public c_2(InputStream in, a0_2 timeout) {
        this.in = in;
        this.timeout = timeout;
        this.delegate = null;
    }

    public c_2(a0_2 timeout, c_2 source) {
        this.in = null;
        this.timeout = timeout;
        this.delegate = source;
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        if (delegate == null) {
            return in.read(sink, offset, byteCount);
        }
        ScheduledFuture<?> watch = timeout.enter();
        int count;
        try {
            count = delegate.read(sink, offset, byteCount);
        } catch (IOException e) {
            throw timeout.exit(watch) ? timeout.timedOut(e) : e;
        }
        if (timeout.exit(watch)) {
            throw timeout.timedOut(null);
        }
        return count;
    }

    /**
     * close passes to the delegate unwatched; okio's AsyncTimeout.source runs close under the
     * timeout as it does read.
     */
    @Override
    public void close() throws IOException {
        if (delegate == null) {
            in.close();
        } else {
            delegate.close();
        }
    }
}
