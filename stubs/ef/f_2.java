/**
 * Stands for OkHttp's Exchange (one request/response of a call): d the codec that reads the
 * response. Only the trailers read is used (the response's trailers supplier, d.b()). Over the JDK
 * the headers are a name to values map, as HttpURLConnection gives them.
 */
package ef;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class f_2 {
    /** ExchangeCodec: the response side the code reads. */
    public interface Codec {
        /** trailers(): the trailing headers once the body has been read. */
        Map<String, List<String>> b() throws IOException;
    }

    public final Codec d;

    public f_2(Codec codec) {
        this.d = codec;
    }
}
