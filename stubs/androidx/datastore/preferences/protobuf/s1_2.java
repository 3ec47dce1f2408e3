/** Thrown where a when/switch over a closed set meets a value it does not list (kotlin.NoWhenBranchMatchedException). */
package androidx.datastore.preferences.protobuf;

public final class s1_2 extends RuntimeException {
    public s1_2(int kind) {
        super();
    }
}
