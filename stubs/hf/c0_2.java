/**
 * Stands for OkHttp's Http2Stream. HTTP/2 is never spoken here (calls go through
 * HttpURLConnection, see net.eltaria.n_2), so no stream is ever opened; c(code, cause) is close.
 */
package hf;

import java.io.IOException;

public final class c0_2 {
    public b_2 a;

    /**
     * Only keeps the first code; OkHttp's close also sends RST_STREAM to the peer.
     */
    public final void c(b_2 errorCode, IOException cause) throws IOException {
        synchronized (this) {
            if (this.a == null) {
                this.a = errorCode;
            }
        }
    }
}
