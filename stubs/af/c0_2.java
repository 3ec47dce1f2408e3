package af;

/** Stands for OkHttp's Response: a the request, c the status message, d the status code, r the body. */
public final class c0_2 {
    public final o5.b_2 a;
    public final String c;
    public final int d;
    public final byte[] r;

    public c0_2(o5.b_2 request, int code, String message, byte[] body) {
        this.a = request;
        this.d = code;
        this.c = message;
        this.r = body;
    }
}
