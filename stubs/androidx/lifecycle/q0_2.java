/** Stands for androidx.lifecycle.ViewModelStoreOwner under its minified name. */
package androidx.lifecycle;

public interface q0_2 extends ViewModelStoreOwner {
}
