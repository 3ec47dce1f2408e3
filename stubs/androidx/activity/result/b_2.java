/** Stands for androidx.activity.result.ActivityResultCallback: f is onActivityResult. */
package androidx.activity.result;

public interface b_2 {
    void f(Object result);

    /** The real callback that hands a result on to f, an ActivityResult as an a_2. */
    static ActivityResultCallback<Object> bridge(b_2 callback) {
        return result -> callback.f(result instanceof ActivityResult ? new a_2((ActivityResult) result) : result);
    }
}
