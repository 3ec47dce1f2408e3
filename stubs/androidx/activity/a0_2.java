/**
 * Stands for androidx.activity.OnBackPressedDispatcher under its minified name: b is addCallback,
 * c is onBackPressed, both handed on to the real dispatcher.
 */
package androidx.activity;

public final class a0_2 {
    public final OnBackPressedDispatcher a;

    public a0_2(OnBackPressedDispatcher dispatcher) {
        this.a = dispatcher;
    }

    public final void b(OnBackPressedCallback callback) {
        this.a.addCallback(callback);
    }

    public final void c() {
        this.a.onBackPressed();
    }
}
