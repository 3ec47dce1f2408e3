/** Stands for okio.Okio: g(source) is buffer(source). */
package w4;

import java.io.InputStream;

import of.BufferedSource;

public final class b_2 {
    private b_2() {
    }

    public static BufferedSource g(InputStream source) {
        return new BufferedSource(source);
    }
}
