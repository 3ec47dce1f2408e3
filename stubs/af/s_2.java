/**
 * Stands for OkHttp's MediaType: a the whole media type as given, b the type (e.g. multipart), c the
 * subtype (e.g. form-data), both lower case. bf.d_2.a parses one.
 */
package af;

public final class s_2 {
    public final String a;
    public final String b;
    public final String c;

    public s_2(String mediaType, String type, String subtype) {
        this.a = mediaType;
        this.b = type;
        this.c = subtype;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
