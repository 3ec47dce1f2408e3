/**
 * Stands for OkHttp's Http2Connection. HTTP/2 is never spoken here (calls go through
 * HttpURLConnection, see net.eltaria.n_2), so no connection is ever made: m is the listener told of
 * new streams and settings, o the connection's name, J the frame writer (D: ping), e(cause) fails
 * the connection.
 */
package hf;

import java.io.IOException;

public final class u_2 {
    public final Listener m;
    public final String o;
    public final Writer J = new Writer();

    public u_2(String connectionName, Listener listener) {
        this.o = connectionName;
        this.m = listener;
    }

    /** Stands for Http2Connection.Listener: b a new stream from the peer, a the peer's settings. */
    public interface Listener {
        void b(c0_2 stream) throws IOException;

        void a(u_2 connection, h0_2 settings);
    }

    /** Stands for Http2Writer: D(ack, payload1, payload2) writes a ping frame. */
    public static final class Writer {
        /**
         * Always throws here; OkHttp writes the ping frame.
         */
        public final void D(int payload1, int payload2, boolean ack) throws IOException {
            throw new IOException("no HTTP/2 connection");
        }
    }

    /**
     * Empty here; OkHttp's failConnection closes the connection and all its streams.
     */
    public final void e(IOException cause) {
    }
}
