/** Stands for OkHttp's Platform log: i(level, message, error) logs under OkHttp (4 INFO, 5 WARN). */
package jf;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class l_2 {
    private static final Logger LOGGER = Logger.getLogger("okhttp3.OkHttpClient");

    private l_2() {
    }

    public static void i(int level, String message, Throwable error) {
        LOGGER.log(level == 5 ? Level.WARNING : Level.INFO, message, error);
    }
}
