package androidx.datastore.preferences.protobuf;

/** Thrown where a when/switch over a closed set meets a value it does not list (kotlin.NoWhenBranchMatchedException). */
public final class s1_2 extends RuntimeException {
    public s1_2(int kind) {
        super();
    }
}
