/** Stands for OkHttp's request body over a file (File.asRequestBody): the file's bytes as they are. */
package af;

import java.io.FileInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * OkHttp's file body reports the file's length; this one offers no contentLength.
 */
public final class z_2 extends RequestBody {
    public final File a;
    public final s_2 b;

    public z_2(File file, s_2 contentType) {
        this.a = file;
        this.b = contentType;
    }

    @Override
    public s_2 a() {
        return this.b;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(this.a)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
