/**
 * Stands for CrashlyticsCore: d the start time (ms since the epoch), from which breadcrumb times
 * count; g the controller that keeps the log.
 */
package k5;

public final class r_2 {
    public final long d = System.currentTimeMillis();
    public final o_2 g = new o_2();
}
