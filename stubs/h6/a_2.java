/**
 * Stands for FirebaseRemoteConfig's activate step after a fetch. Fetched values would become the
 * active ones; here a fetch never yields values, so activate reports false and the defaults stay
 * active.
 */
package h6;

import j3.i_2;
import j3.s_2;

public final class a_2 implements j3.h_2 {
    public a_2(c_2 remoteConfig) {
    }

    @Override
    public i_2 h(Object unused) {
        return s_2.forResult(Boolean.FALSE);
    }
}
