/** Stands for OkHttp's Request: a the URL, b the method, d the body (or null). */
package o5;

import af.RequestBody;
import af.y_2;

public final class b_2 {
    public final String a;
    public final String b;
    public final RequestBody d;

    public b_2(y_2 builder) {
        if (builder.a == null) {
            throw new IllegalStateException("url == null");
        }
        this.a = builder.a;
        this.b = builder.b;
        this.d = builder.d;
    }
}
