/**
 * Stands for OkHttp's TaskRunner; l is the shared instance. Calls here go through
 * HttpURLConnection (net.eltaria.n_2), so it is never given tasks.
 */
package df;

public final class f_2 {
    public static final f_2 l = new f_2();

    private f_2() {
    }
}
