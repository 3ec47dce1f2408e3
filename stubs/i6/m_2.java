/**
 * Stands for Firebase's ConfigMetadataClient: a holds the remote config settings (fetch timeout and
 * minimum fetch interval, in seconds).
 */
package i6;

import android.content.SharedPreferences;

public final class m_2 {
    public final SharedPreferences a;

    public m_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
