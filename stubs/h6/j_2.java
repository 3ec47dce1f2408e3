/** Stands for Firebase's RemoteConfigComponent: a() gives the default FirebaseRemoteConfig. */
package h6;

import android.content.Context;

public final class j_2 {
    private final Context context;
    private c_2 defaultConfig;

    public j_2(Context context) {
        this.context = context;
    }

    public final synchronized c_2 a() {
        if (this.defaultConfig == null) {
            this.defaultConfig = new c_2(this.context);
        }
        return this.defaultConfig;
    }
}
