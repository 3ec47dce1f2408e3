/** Stands for androidx.lifecycle.Lifecycle.Event under its minified name: the real events. */
package androidx.lifecycle;

public final class l_2 {
    public static final Lifecycle.Event ON_PAUSE = Lifecycle.Event.ON_PAUSE;
    public static final Lifecycle.Event ON_STOP = Lifecycle.Event.ON_STOP;

    private l_2() {
    }
}
