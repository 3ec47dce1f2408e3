/** Stands for FirebaseRemoteConfig's fetch step that drops the fetch response: forResult(null). */
package h6;

import j3.i_2;
import j3.s_2;

public final class b_2 implements j3.h_2 {
    @Override
    public i_2 h(Object fetchResponse) {
        return s_2.forResult(null);
    }
}
