/**
 * Stands for FirebaseRemoteConfigSettings.Builder (minified under this name): a is the fetch
 * timeout and b the minimum fetch interval, both in seconds, with the library's defaults.
 */
package androidx.emoji2.text;

public final class v_2 {
    public long a = 60L;
    public long b = 43200L;
}
