/*
 * Saves the activity's result registry into a Bundle: request codes and keys from its b map,
 * launched keys from d, and a clone of the pending-result Bundle in g.
 */
package androidx.activity;

import android.os.Bundle;

import state.StateProvider;

import java.util.ArrayList;
import java.util.HashMap;

public final class f_2 implements StateProvider {
    public final n_2 a;

    public f_2(n_2 activity) {
        this.a = activity;
    }

    @Override
    public final Bundle saveState() {
        HashMap hashMap;
        n_2 activity = this.a;
        activity.getClass();
        Bundle bundle = new Bundle();
        androidx.activity.result.g_2 registry = activity.l_3;
        registry.getClass();
        hashMap = registry.b;
        // Values and keys are read from the same HashMap with no change in between, so both lists
        // share one order and the nth code belongs to the nth key.
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(hashMap.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(hashMap.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
        return bundle;
    }
}
