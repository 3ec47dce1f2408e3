/**
 * Stands for OkHttp's Response: a the request, c the status message, d the status code, r the body;
 * s, t, u the network, cache and prior responses it came from (null when none). e() is
 * newBuilder, a copy to change and build again.
 */
package af;

public final class c0_2 {
    public final o5.b_2 a;
    public final String c;
    public final int d;
    public final d0_2 r;
    public final c0_2 s;
    public final c0_2 t;
    public final c0_2 u;

    public c0_2(o5.b_2 request, int code, String message, d0_2 body) {
        this(request, code, message, body, null, null, null);
    }

    private c0_2(o5.b_2 request, int code, String message, d0_2 body,
                 c0_2 networkResponse, c0_2 cacheResponse, c0_2 priorResponse) {
        this.a = request;
        this.d = code;
        this.c = message;
        this.r = body;
        this.s = networkResponse;
        this.t = cacheResponse;
        this.u = priorResponse;
    }

    /** newBuilder. */
    public Builder e() {
        return new Builder(this);
    }

    /** Response.Builder: g the body; a() builds the response. */
    public static final class Builder {
        private final o5.b_2 request;
        private final int code;
        private final String message;
        public d0_2 g;
        private final c0_2 networkResponse;
        private final c0_2 cacheResponse;
        private final c0_2 priorResponse;

        Builder(c0_2 response) {
            this.request = response.a;
            this.code = response.d;
            this.message = response.c;
            this.g = response.r;
            this.networkResponse = response.s;
            this.cacheResponse = response.t;
            this.priorResponse = response.u;
        }

        /**
         * Only the body g can change before a() here; OkHttp's Response.Builder can set each
         * field.
         */
        public c0_2 a() {
            return new c0_2(request, code, message, g, networkResponse, cacheResponse, priorResponse);
        }
    }
}
