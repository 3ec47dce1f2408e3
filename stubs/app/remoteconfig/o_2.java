/**
 * Stands for FirebaseRemoteConfig's task lambda; kind 1 is setConfigSettings: the settings' fetch
 * timeout and minimum fetch interval are written into the config's settings store.
 */
package app.remoteconfig;

import androidx.emoji2.text.v_2;

import java.util.concurrent.Callable;

import h6.c_2;

public final class o_2 implements Callable {
    public final c_2 a;
    public final int b;
    public final Object c;

    public o_2(c_2 remoteConfig, int kind, Object argument) {
        this.a = remoteConfig;
        this.b = kind;
        this.c = argument;
    }

    @Override
    public Object call() {
        switch (this.b) {
            case 1: {
                v_2 settings = (v_2) this.c;
                // Written without the lock that the library's metadata client holds around this
                // edit.
                this.a.e.g.a.edit()
                        .putLong("fetch_timeout_in_seconds", settings.a)
                        .putLong("minimum_fetch_interval_in_seconds", settings.b)
                        .commit();
                return null;
            }
            default:
                throw new IllegalArgumentException("o_2 kind " + this.b);
        }
    }
}
