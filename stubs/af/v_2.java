/**
 * Stands for OkHttp's MultipartBody: parts (v_2.Part) between boundary lines, sent as type with
 * the boundary as parameter. i is multipart/form-data (FORM).
 */
package af;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class v_2 extends RequestBody {
    public static final s_2 i = bf.d_2.a("multipart/form-data");

    public final String a;
    public final s_2 b;
    public final List c;

    public v_2(String boundary, s_2 type, List parts) {
        this.a = boundary;
        this.b = type;
        this.c = parts;
    }

    @Override
    public s_2 a() {
        return bf.d_2.a(this.b + "; boundary=" + this.a);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Object item : this.c) {
            Part part = (Part) item;
            write(out, "--" + this.a + "\r\n");
            write(out, "Content-Disposition: " + part.a + "\r\n");
            s_2 contentType = part.b.a();
            if (contentType != null) {
                write(out, "Content-Type: " + contentType + "\r\n");
            }
            // No Content-Length header is written here; OkHttp's MultipartBody adds one for each
            // part whose length is known.
            write(out, "\r\n");
            part.b.writeTo(out);
            write(out, "\r\n");
        }
        write(out, "--" + this.a + "--\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Stands for MultipartBody.Part: a the Content-Disposition value, b the body. */
    public static final class Part {
        public final String a;
        public final RequestBody b;

        public Part(String contentDisposition, RequestBody body) {
            this.a = contentDisposition;
            this.b = body;
        }
    }

    /** Stands for a plain text body (String.toRequestBody) in UTF-8. */
    public static final class Text extends RequestBody {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        @Override
        public s_2 a() {
            return null;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            write(out, this.text);
        }
    }
}
