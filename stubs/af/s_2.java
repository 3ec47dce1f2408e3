/**
 * Stands for OkHttp's MediaType: a the whole media type as given, b the type (e.g. multipart), lower
 * case. bf.d_2.a parses one.
 */
package af;

public final class s_2 {
    public final String a;
    public final String b;

    /**
     * subtype is dropped; OkHttp's MediaType keeps it.
     */
    public s_2(String mediaType, String type, String subtype) {
        this.a = mediaType;
        this.b = type;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
