// Stand-in for androidx.core.os.BundleCompat and androidx.core.content.IntentCompat (minified name
// used by the code).
package z2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.IntentCompat;
import androidx.core.os.BundleCompat;

import java.util.ArrayList;

public class a_2 {
    public a_2() {
    }

    /** BundleCompat.getParcelable(bundle, key, clazz) */
    public static <T> T u(Bundle bundle, String key, Class<T> clazz) {
        return BundleCompat.getParcelable(bundle, key, clazz);
    }

    /** IntentCompat.getParcelableArrayListExtra(intent, name, clazz) */
    public static <T> ArrayList<T> v(Intent intent, String name, Class<? extends T> clazz) {
        return IntentCompat.getParcelableArrayListExtra(intent, name, clazz);
    }

    /** IntentCompat.getParcelableExtra(intent, name, clazz) */
    public static <T> T w(Intent intent, String name, Class<T> clazz) {
        return IntentCompat.getParcelableExtra(intent, name, clazz);
    }
}
