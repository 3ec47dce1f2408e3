/** Stands for the controller's task that writes one breadcrumb line (at b ms after start). */
package k5;

public final class l_2 implements Runnable {
    public final o_2 a;
    public final long b;
    public final String c;

    public l_2(o_2 controller, long timestamp, String message) {
        this.a = controller;
        this.b = timestamp;
        this.c = message;
    }

    @Override
    public void run() {
        synchronized (this.a.log) {
            this.a.log.add(this.b + " " + this.c);
        }
    }
}
