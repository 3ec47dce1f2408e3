/**
 * Stands for a measurement compat-flag holder: a() reads the flag. Firebase Analytics can't be
 * had here, so the flag has its default, on.
 */
package com.google.android.gms.internal.measurement;

public final class pa_2 {
    private pa_2() {
    }

    public static boolean a() {
        return true;
    }
}
