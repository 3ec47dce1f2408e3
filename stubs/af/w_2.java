/**
 * Stands for OkHttp's OkHttpClient with its default timeouts (connect and read, 10 s each). Calls
 * (net.eltaria.n_2) go through the platform's HttpURLConnection.
 */
package af;

public final class w_2 {
    public final int a = 10_000;
    public final int b = 10_000;
}
