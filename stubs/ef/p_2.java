/**
 * Stands for OkHttp's RealConnectionPool (5 idle connections kept for 5 of the given unit). Calls
 * here go through HttpURLConnection (net.eltaria.n_2), whose own pool keeps connections, so this
 * one stays empty.
 */
package ef;

import java.util.concurrent.TimeUnit;

public final class p_2 {
    public final df.f_2 a;
    public final long b;

    public p_2(TimeUnit timeUnit, df.f_2 taskRunner) {
        this.a = taskRunner;
        this.b = timeUnit.toNanos(5);
    }
}
