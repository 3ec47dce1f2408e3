/**
 * Stands for OkHttp's MultipartBody.Builder: a the boundary (a random UUID), b the multipart type
 * (multipart/mixed until set), c the parts; a(name, value) adds a form-data part with a text value.
 */
package af;

import java.util.ArrayList;
import java.util.UUID;

public final class t_2 {
    public final String a = UUID.randomUUID().toString();
    public s_2 b = bf.d_2.a("multipart/mixed");
    public final ArrayList c = new ArrayList();

    public final void a(String name, String value) {
        this.c.add(zd.g_2.f(name, null, new v_2.Text(value)));
    }
}
