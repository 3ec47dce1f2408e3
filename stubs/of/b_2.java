/**
 * Stands for okio's Sink on a socket: b_2(stream, timeout) writes to the stream (OutputStreamSink);
 * b_2(timeout, sink) is that sink with each call watched by the timeout (AsyncTimeout.sink).
 */
package of;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ScheduledFuture;

public final class b_2 implements Closeable, Flushable {
    private final OutputStream out;
    private final a0_2 timeout;
    private final b_2 delegate;

    public b_2(OutputStream out, a0_2 timeout) {
        this.out = out;
        this.timeout = timeout;
        this.delegate = null;
    }

    public b_2(a0_2 timeout, b_2 sink) {
        this.out = null;
        this.timeout = timeout;
        this.delegate = sink;
    }

    public void write(byte[] source, int offset, int byteCount) throws IOException {
        if (delegate == null) {
            out.write(source, offset, byteCount);
            return;
        }
        ScheduledFuture<?> watch = timeout.enter();
        try {
            delegate.write(source, offset, byteCount);
        } catch (IOException e) {
            throw timeout.exit(watch) ? timeout.timedOut(e) : e;
        }
        if (timeout.exit(watch)) {
            throw timeout.timedOut(null);
        }
    }

    /**
     * flush and close pass straight to the delegate, unwatched; okio's AsyncTimeout.sink runs both
     * under the timeout as it does write.
     */
    @Override
    public void flush() throws IOException {
        if (delegate == null) {
            out.flush();
        } else {
            delegate.flush();
        }
    }

    @Override
    public void close() throws IOException {
        if (delegate == null) {
            out.close();
        } else {
            delegate.close();
        }
    }
}
