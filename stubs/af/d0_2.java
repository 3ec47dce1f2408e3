/**
 * Stands for OkHttp's ResponseBody: e() its content type (or null), a() its length (-1 when
 * unknown), bytes() its content. of(type, bytes) is a body already read into memory.
 */
package af;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class d0_2 {
    public abstract s_2 e();

    public abstract long a();

    public abstract byte[] bytes() throws IOException;

    /** The content as UTF-8 text. */
    public final String string() throws IOException {
        // Always UTF-8 here; OkHttp's string() uses the content type's charset, falling back to
        // UTF-8.
        return new String(bytes(), StandardCharsets.UTF_8);
    }

    public static d0_2 of(s_2 contentType, byte[] content) {
        return new d0_2() {
            @Override
            public s_2 e() {
                return contentType;
            }

            @Override
            public long a() {
                return content.length;
            }

            @Override
            public byte[] bytes() {
                return content;
            }
        };
    }
}
