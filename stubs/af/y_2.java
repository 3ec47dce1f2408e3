/**
 * Stands for OkHttp's Request.Builder: a the URL, b the method (GET until set), d the body;
 * b(method, body) sets both. o5.b_2 is the request built from it.
 */
package af;

public final class y_2 {
    public String a;
    public String b = "GET";
    public RequestBody d;

    public final y_2 b(String method, RequestBody body) {
        if (method.isEmpty()) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        // Unlike OkHttp, a body with GET or HEAD passes.
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH"))) {
            throw new IllegalArgumentException("method " + method + " must have a request body.");
        }
        this.b = method;
        this.d = body;
        return this;
    }
}
