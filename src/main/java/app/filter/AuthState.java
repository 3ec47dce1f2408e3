/*
 * Mutable holder of two strings and four long values that AuthStateStore.loadState fills from
 * preferences.
 */
package app.filter;

public final class AuthState {
    public String accessToken;
    public long tokenExpiry;
    public String refreshToken;
    public long lastSyncTime;
    public long syncCount;
    public long retryCount;

    public AuthState() {
    }
}
