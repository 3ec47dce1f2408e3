/**
 * Stands for FirebaseRemoteConfig's activate step after a fetch: the fetched values become the
 * active ones and activate reports true; with none fetched it reports false and the active ones stay.
 */
package h6;

import java.util.Map;

import j3.i_2;
import j3.s_2;

public final class a_2 implements j3.h_2 {
    private final c_2 remoteConfig;

    public a_2(c_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public i_2 h(Object unused) {
        Map<String, String> fetched = this.remoteConfig.e.e.fetched;
        if (fetched == null) {
            return s_2.forResult(Boolean.FALSE);
        }
        this.remoteConfig.activated.putAll(fetched);
        this.remoteConfig.activated.keySet().retainAll(fetched.keySet());
        // True even on a repeat activate; Firebase gives false once a fetch is already active.
        return s_2.forResult(Boolean.TRUE);
    }
}
