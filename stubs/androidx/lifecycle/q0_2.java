package androidx.lifecycle;

/** Stands for androidx.lifecycle.ViewModelStoreOwner under its minified name. */
public interface q0_2 extends ViewModelStoreOwner {
}
