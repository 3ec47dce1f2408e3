package w4;

import java.io.InputStream;

import of.BufferedSource;

/** Stands for okio.Okio: g(source) is buffer(source). */
public final class b_2 {
    private b_2() {
    }

    public static BufferedSource g(InputStream source) {
        return new BufferedSource(source);
    }
}
