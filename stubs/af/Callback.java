/**
 * Stands for OkHttp's Callback (the code never names it by a minified name): one of the two is
 * called once per enqueued call, on the call's background thread.
 */
package af;

import java.io.IOException;

import net.eltaria.n_2;

public interface Callback {
    void onFailure(n_2 call, IOException e);

    void onResponse(n_2 call, c0_2 response) throws IOException;
}
