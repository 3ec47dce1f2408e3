/**
 * Stands for androidx.lifecycle.ProcessLifecycleOwner under its minified name: b counts started
 * and c resumed activities, d and e say whether ON_PAUSE and ON_STOP were sent, and g is the
 * registry (j hands an event on to the real LifecycleRegistry).
 */
package androidx.lifecycle;

/**
 * Unlike ProcessLifecycleOwner, nothing in this stub moves the counters or flags, or dispatches
 * lifecycle events.
 */
public final class d0_2 implements LifecycleOwner {

    /** The registry, j being handleLifecycleEvent. */
    public static final class Registry {
        public final LifecycleRegistry a;

        Registry(LifecycleOwner owner) {
            this.a = new LifecycleRegistry(owner);
        }

        public final void j(Lifecycle.Event event) {
            this.a.handleLifecycleEvent(event);
        }
    }

    public int b;
    public int c;
    public boolean d = true;
    public boolean e = true;
    public final Registry g = new Registry(this);

    @Override
    public Lifecycle getLifecycle() {
        return this.g.a;
    }
}
