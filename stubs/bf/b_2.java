/**
 * Stands for OkHttp's unreadable response body: a body that keeps only the content type and length
 * of the one it replaces (on a response kept as a network, cache or prior response); reading it
 * throws IllegalStateException.
 */
package bf;

import af.d0_2;
import af.s_2;

public final class b_2 extends d0_2 {
    private final s_2 contentType;
    private final long contentLength;

    public b_2(s_2 contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public s_2 e() {
        return contentType;
    }

    @Override
    public long a() {
        return contentLength;
    }

    @Override
    public byte[] bytes() {
        throw new IllegalStateException("Unreadable ResponseBody: this response's body was stripped");
    }
}
