/**
 * Stands for OkHttp's RequestBody (the code never names it by a minified name): a() the content
 * type or null, writeTo(out) writes the body.
 */
package af;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {
    public abstract s_2 a();

    public abstract void writeTo(OutputStream out) throws IOException;
}
