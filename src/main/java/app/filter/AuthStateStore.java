/*
 * Reads an AuthState from a preferences file opened with mode 0, Context.MODE_PRIVATE. Each call
 * builds a new AuthState object and nothing is written back.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuthStateStore {
    public static final AuthStateStore INSTANCE = new AuthStateStore();

    public static AuthState loadState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("q3bu", 0);
        x7.a_2.i(prefs, "getSharedPreferences(...)");
        AuthState state = new AuthState();
        // A missing string key gives "" and a missing long key gives 0, so on a fresh install
        // every field is empty or zero.
        String readString = prefs.getString("mh7z", "");
        x7.a_2.g(readString);
        state.accessToken = readString;
        state.tokenExpiry = prefs.getLong("e3yf", 0L);
        String readString2 = prefs.getString("kw3s", "");
        x7.a_2.g(readString2);
        state.refreshToken = readString2;
        state.lastSyncTime = prefs.getLong("h5sr", 0L);
        state.syncCount = prefs.getLong("ax4g", 0L);
        state.retryCount = prefs.getLong("ml7x", 0L);
        return state;
    }


}
