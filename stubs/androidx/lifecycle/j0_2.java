/**
 * Stands for the billing library's log-event builders (minified under this name): f builds a
 * failure event from a reason, an operation type and the billing result, g a success event.
 * Play Billing can't be had here, so the events only go to the stand-in logger (q4_2).
 */
package androidx.lifecycle;

public final class j0_2 {
    public final int a;
    public final int b;
    public final Object c;

    private j0_2(int reason, int type, Object result) {
        this.a = reason;
        this.b = type;
        this.c = result;
    }

    public static j0_2 f(int reason, int type, Object result) {
        return new j0_2(reason, type, result);
    }

    public static j0_2 g(int type) {
        return new j0_2(0, type, null);
    }

    @Override
    public String toString() {
        return "BillingLogEvent(reason=" + this.a + ", type=" + this.b + ", result=" + this.c + ")";
    }
}
